/*
 * Velocity line directive #b_tab(n), which writes n groups of four spaces while rendering, so this
 * indentation is produced after any stripping of line-start spaces from the template source, such
 * as VelocityKit applies.
 */
package bp.pub.template.engine.velocity.directive;

import bp.pub.util.PubUtil;

import java.io.IOException;
import java.io.Writer;

import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;

public class BPInsertTab extends Directive {
    @Override
    public String getName() {
        return "b_tab";
    }

    @Override
    public int getType() {
        return LINE;
    }

    @Override
    public boolean render(InternalContextAdapter context, Writer writer, Node node) throws IOException, ResourceNotFoundException, ParseErrorException, MethodInvocationException {
        // With no argument, nothing is written and false is returned. A count of zero or less also
        // writes nothing, because the loop never runs. For example, #b_tab(2) writes eight spaces.
        int argCount = node.jjtGetNumChildren();
        if (argCount < 1) {
            return false;
        }
        Integer spaceNum = PubUtil.getValueIntegerBlankAsZero(node.jjtGetChild(0).value(context));
        for(int i=0;i<spaceNum;i++){
            writer.append("    ");
        }
        return true;
    }



}
