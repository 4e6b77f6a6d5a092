/*
 * Holds one comment for a value object plus one comment per field name, keeping the field entries
 * in insertion order.
 */
package bp.pub.util.xml;

import java.util.LinkedHashMap;

/**
 * vo字段的注释
 * */
public class XMLCommentVO {
	// LinkedHashMap 有序Map，按插入的先后顺序
	private LinkedHashMap<String, String> commentMap; 
	private String voComment;
	
	public XMLCommentVO(){
		commentMap = new LinkedHashMap<String, String>();
	}
	
	public void setVOComment(String comment){
		voComment = comment;
	}
	
	public String getVOComment(){
		return voComment;
	}
	
	public void addComment(String fieldName, String comment){
		// Adding the same field name again replaces its comment but keeps its original position.
		commentMap.put(fieldName, comment);
	}
	
	public String getComment(String fieldName){
		// Returns null for a field that has no comment.
		return commentMap.get(fieldName);
	}
	
}
