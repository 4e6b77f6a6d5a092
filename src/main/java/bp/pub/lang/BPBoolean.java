/*
 * Wraps a boolean together with the raw value it came from (int, char, String or boolean) and the
 * raw pair that stands for true and false. Each constructor sets booleanValue by comparing its
 * input with trueValue. getValue, toString, equals and hashCode all work on the text of
 * originalValue rather than on the boolean. setBooleanProperty later re-maps the stored raw value
 * onto a new pair.
 */
package bp.pub.lang;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

/**
 * <li>bp-pub 提供 {@code BPBoolean} 对布尔属性的扩展，主要目的为了满足在 Y/N、1/0 等情况下，布尔属性的标准转换！
 */
@Schema(name = "BPBoolean", description="BP布尔类型")
public final class BPBoolean implements Serializable, IBPObject<String> {
    private static final long serialVersionUID = 1L;
    /**
     * <li>BPBoolean#TRUE = new BPBoolean(true)
     */
    public final static BPBoolean TRUE = new BPBoolean(true);
    /**
     * <li>BPBoolean#FALSE = new BPBoolean(false)
     */
    public final static BPBoolean FALSE = new BPBoolean(false);
    @Schema(hidden = true)
    private boolean booleanValue;

    /**
     * valueType = string
     */
    public final static String VALUE_TYPE_STRING = "string";
    /**
     * valueType = int
     */
    public final static String VALUE_TYPE_INT = "int";
    /**
     * The raw input; its text drives getValue, equals and hashCode, and an Integer here makes
     * valueType() report int.
     */
    private Object originalValue;


    /**
     * originalValue stays null, so getValue returns "" and valueType() reports string.
     */
    public BPBoolean() {
        this.booleanValue = false;
    }

    private Object trueValue = "Y";
    private Object falseValue = "N";

    public String valueType() {
        // Only an Integer counts as int; char, String and the "Y"/"N" stored for booleans all
        // report string.
        return originalValue instanceof Integer ? VALUE_TYPE_INT : VALUE_TYPE_STRING;
    }

    public BPBoolean(int i, int trueValue, int falseValue) {
        // Only an exact match with trueValue is true, so new BPBoolean(5) gives false with
        // originalValue 5 even though 5 is not the false value 0.
        this.booleanValue = i == trueValue;
        this.originalValue = i;
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }

    public BPBoolean(int i) {
        this(i, 1, 0);
    }

    public BPBoolean(boolean bool) {
        this.booleanValue = bool;
        this.trueValue = "Y";
        this.falseValue = "N";
        // Booleans are stored as "Y"/"N", so new BPBoolean(true) equals new BPBoolean("Y"),
        // because both have the text "Y".
        this.originalValue = bool ? trueValue : falseValue;
    }

    public BPBoolean(Boolean bool) {
        // A null Boolean is treated as false and is stored as "N".
        this(bool == null ? false : bool.booleanValue());
    }

    public BPBoolean(char c, char trueValue, char falseValue) {
        this.originalValue = c;
        this.booleanValue = c == trueValue;
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }

    public BPBoolean(char c) {
        // The two arrays are paired by index: a match at index i takes its partner from the same
        // index in the other array, so 't' gets falseValue 'f' and '否' gets trueValue '是'.
        char[] trueChars = new char[]{'Y', 'y', '是', 'T', 't', '对'};
        char[] falseChars = new char[]{'N', 'n', '否', 'F', 'f', '错'};
        originalValue = c;
        boolean has = false;
        int index = 0;
        for (char trueChar : trueChars) {
            if (c == trueChar) {
                has = true;
                booleanValue = true;
                trueValue = trueChar;
                falseValue = falseChars[index];
                break;
            }
            index++;
        }
        if (!has) {
            index = 0;
            for (char falseChar : falseChars) {
                if (c == falseChar) {
                    has = true;
                    booleanValue = false;
                    falseValue = falseChar;
                    trueValue = trueChars[index];
                    break;
                }
                index++;
            }
        }
        if (!has) {
            throw new IllegalArgumentException("不支持的赋值：" + c + "，请调用 new BPBoolean(char c, char trueValue, char falseValue) 指定 trueValue/falseValue 值！");
        }
    }

    public BPBoolean(String c, String trueValue, String falseValue) {
        this.originalValue = c;
        // Anything not equal to trueValue is false, including a null c or a value that matches
        // neither pair.
        this.booleanValue = trueValue.equals(c);
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }

    public BPBoolean(String c) {
        // Matching uses case-sensitive equals, so "TRUE" or "yes" fall through to the exception,
        // and so does a null c, since no entry equals null.
        String[] trueChars = new String[]{"Y", "y", "是", "T", "t", "对", "true"};
        String[] falseChars = new String[]{"N", "n", "否", "F", "f", "错", "false"};
        originalValue = c;
        boolean has = false;
        int index = 0;
        for (String trueChar : trueChars) {
            if (trueChar.equals(c)) {
                has = true;
                booleanValue = true;
                trueValue = trueChar;
                falseValue = falseChars[index];
                break;
            }
            index++;
        }
        if (!has) {
            index = 0;
            for (String falseChar : falseChars) {
                if (falseChar.equals(c)) {
                    has = true;
                    booleanValue = false;
                    falseValue = falseChar;
                    trueValue = trueChars[index];
                    break;
                }
                index++;
            }
        }
        if (!has) {
            throw new IllegalArgumentException("不支持的赋值：" + c + "，请调用 new BPBoolean(String c, String trueValue, String falseValue) 指定 trueValue/falseValue 值！");
        }
    }

    public boolean booleanValue() {
        return booleanValue;
    }

    @Override
    public String toString() {
        return getValue();
    }

    @Override
    public String getValue() {
        return originalValue == null ? "" : originalValue.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BPBoolean) {
            // Compares raw text, not truth: new BPBoolean(1) and new BPBoolean("Y") are both true
            // but unequal, because "1" differs from "Y".
            return this.getValue().equals(((BPBoolean) obj).getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same text that equals compares, keeping the two consistent.
        return getValue().hashCode();
    }

    /**
     * 自定义设置BPBoolean的true/false的实际值
     *
     * @param trueValue  true时的实际值
     * @param falseValue false时的实际值
     */
    public void setBooleanProperty(Object trueValue, Object falseValue) {
        this.trueValue = trueValue;
        this.falseValue = falseValue;
        // The truth is recomputed against the current raw value, so that value must already be in
        // the new pair's form. Example: for new BPBoolean("Y"), setBooleanProperty(1, 0) gives
        // Integer 1 compared with "Y", which is false, and the stored value becomes 0.
        this.booleanValue = trueValue.equals(originalValue);
        // The raw value is replaced by the matching member of the pair, so getValue then reports
        // the new representation.
        this.originalValue = booleanValue ? trueValue : falseValue;
    }
}
