/*
 * Keeps a Date together with the raw input, the date's text in a current pattern, and a value-type
 * tag. Constructors take milliseconds, a Date, a LocalDate or LocalDateTime (converted at the
 * system default zone), or a String that is normalized and then parsed. Every non-empty path ends
 * by computing formatValue from simpleDateFormat. format and setDateProperty swap the pattern and
 * recompute that text, while the comparisons use dateValue alone.
 */
package bp.pub.lang;

import bp.pub.util.PubUtil;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * <li> BP日期对象基础类，保存日期的原始值、格式化后的值以及值类型（string/timestamp）
 */
@Schema(name = "BPDateObject", description="BP日期基础类")
public class BPDateObject<T extends BPDateObject> implements Serializable, IBPObject<String>,IDateObject<T> {

    /**
     * valueType = string
     */
    public final static String VALUE_TYPE_STRING = "string";
    /**
     * valueType = timestamp
     */
    public final static String VALUE_TYPE_TIMESTAMP = "timestamp";

    /**
     * Built from the subclass's default pattern in every constructor, and used when no explicit
     * pattern is given.
     */
    private SimpleDateFormat defaultSimpleDateFormat;
    /**
     * Used both to parse strings and to produce formatValue; format and setDateProperty replace it
     * with a new object.
     */
    private SimpleDateFormat simpleDateFormat;
    private Object originalValue;
    /**
     * Cached text that is only refreshed through getFormatValue, so it must be recomputed after
     * the pattern changes.
     */
    private String formatValue;
    private Date dateValue;

    /**
     * valueType = string，timestamp
     */
    private String valueType;

    public BPDateObject(String defaultDateFormat) {
        // Defaults to the current moment.
        this(new Date(), defaultDateFormat);
    }

    public BPDateObject(Long mill, String defaultDateFormat) {
        this(mill, null, defaultDateFormat);
    }

    public BPDateObject(Long mill, String dateFormat, String defaultDateFormat) {
        this.defaultSimpleDateFormat = new SimpleDateFormat(defaultDateFormat);
        // A null mill fails here when unboxed to long, with a NullPointerException.
        this.dateValue = new Date(mill);
        this.originalValue = mill;
        this.valueType = VALUE_TYPE_TIMESTAMP;
        if (PubUtil.isNotEmpty(dateFormat)) {
            this.simpleDateFormat = new SimpleDateFormat(dateFormat);
        } else {
            // Without an explicit pattern, both fields point to the same object; format() assigns
            // a new one instead of mutating it, so the default is left unchanged.
            this.simpleDateFormat = defaultSimpleDateFormat;
        }
        this.formatValue = getFormatValue();
    }

    public BPDateObject(Date dateValue, String defaultDateFormat) {
        this(dateValue, null, defaultDateFormat);
    }

    public BPDateObject(Date dateValue, String dateFormat, String defaultDateFormat) {
        this.defaultSimpleDateFormat = new SimpleDateFormat(defaultDateFormat);
        this.dateValue = dateValue;
        this.originalValue = dateValue;
        // Date input is tagged string, so getValue returns formatValue directly.
        this.valueType = VALUE_TYPE_STRING;
        if (PubUtil.isNotEmpty(dateFormat)) {
            this.simpleDateFormat = new SimpleDateFormat(dateFormat);
        } else {
            this.simpleDateFormat = defaultSimpleDateFormat;
        }
        this.formatValue = getFormatValue();
    }

    public BPDateObject(LocalDate dateValue, String defaultDateFormat) {
        // A LocalDate becomes midnight of that day in the system default zone.
        this(Date.from(dateValue.atStartOfDay(ZoneId.systemDefault()).toInstant()), defaultDateFormat);
    }

    public BPDateObject(LocalDate dateValue, String dateFormat, String defaultDateFormat) {
        this(Date.from(dateValue.atStartOfDay(ZoneId.systemDefault()).toInstant()), dateFormat, defaultDateFormat);
    }

    public BPDateObject(LocalDateTime dateValue, String defaultDateFormat) {
        this(Date.from(dateValue.atZone(ZoneId.systemDefault()).toInstant()), defaultDateFormat);
    }

    public BPDateObject(LocalDateTime dateValue, String dateFormat, String defaultDateFormat) {
        this(Date.from(dateValue.atZone(ZoneId.systemDefault()).toInstant()), dateFormat, defaultDateFormat);
    }

    public BPDateObject(String sDate, String defaultDateFormat) {
        this(sDate, null, defaultDateFormat);
    }

    public BPDateObject(String sDate, String dateFormat, String defaultDateFormat) {
        this.defaultSimpleDateFormat = new SimpleDateFormat(defaultDateFormat);
        try {
            // For empty input, toString gives "", simpleDateFormat and valueType stay null, and
            // getValue therefore throws because valueType matches neither constant.
            if (PubUtil.isEmpty(sDate)) {
                this.dateValue = null;
                this.formatValue = "";
                this.originalValue = sDate;
                return;
            }
            // Separators are normalized, so "2024/01/05" and "2024.01.05" both become
            // "2024-01-05", and that normalized text is kept as originalValue.
            if (sDate.contains("/")) {
                sDate = sDate.replace("/", "-");
            }
            if (sDate.contains(".")) {
                sDate = sDate.replace(".", "-");
            }
            originalValue = sDate;

            //初始化构造时，不存在simpleDateFormat，以构造时的format为准，如果没有传format，会兼容传入的value成一个默认的已知的format
            if (PubUtil.isNotEmpty(dateFormat)) {
                this.simpleDateFormat = new SimpleDateFormat(dateFormat);
            } else if(PubUtil.isNotEmpty(defaultDateFormat)) {
                this.simpleDateFormat = this.defaultSimpleDateFormat;
            } else {
                // Length guessing runs only when both patterns are empty. For example, a
                // 19-character "2024-01-05 10:30:00" picks the seconds pattern, and "10:30"
                // (length 5, with a colon) picks the BPTime hour-minute pattern.
                int len = sDate.length();
                if (len >= 17 && len <= 19) {
                    this.simpleDateFormat = new SimpleDateFormat(BPDateTime.DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
                } else if (len >= 14 && len <= 16) {
                    this.simpleDateFormat = new SimpleDateFormat(BPDateTime.DATE_FORMAT_yyyy_MM_dd_HH_mm);
                } else if (len >= 11 && len <= 13) {
                    this.simpleDateFormat = new SimpleDateFormat(BPDateTime.DATE_FORMAT_yyyy_MM_dd_HH);
                } else if (sDate.contains("-") && len >= 8 && len <= 10) {
                    this.simpleDateFormat = new SimpleDateFormat(BPDate.DATE_FORMAT_yyyy_MM_dd);
                } else if (sDate.contains(":") && len >= 7 && len <= 8) {
                    this.simpleDateFormat = new SimpleDateFormat(BPTime.DATE_FORMAT_HH_mm_ss);
                } else if (sDate.contains(":") && len >= 4 && len <= 5) {
                    this.simpleDateFormat = new SimpleDateFormat(BPTime.DATE_FORMAT_HH_mm);
                } else {
                    this.simpleDateFormat = this.defaultSimpleDateFormat;
                }
            }

            // Date-only text meeting a pattern with time fields gets " 00:00:00" appended;
            // parse(String) ignores trailing text, so patterns with fewer time fields still parse.
            if (sDate.contains("-") && !sDate.contains(":") && (
                    simpleDateFormat.toPattern().contains("HH") || simpleDateFormat.toPattern().contains("hh") ||
                            simpleDateFormat.toPattern().contains("mm") || simpleDateFormat.toPattern().contains("ss")
            )) {
                sDate += " 00:00:00";
                this.dateValue = simpleDateFormat.parse(sDate);
                this.valueType = VALUE_TYPE_STRING;
            } else if (!sDate.contains("-") && !sDate.contains(":")){
                try {
                    // Text with no "-" or ":" is first tried as epoch milliseconds; if it is not a
                    // long, it is parsed with the pattern and tagged string.
                    this.dateValue = new Date(Long.parseLong(sDate));
                    this.valueType = VALUE_TYPE_TIMESTAMP;
                }catch(Exception e){
                    this.dateValue = simpleDateFormat.parse(sDate);
                    this.valueType = VALUE_TYPE_STRING;
                }
            } else {
                this.dateValue = simpleDateFormat.parse(sDate);
                this.valueType = VALUE_TYPE_STRING;
            }
            this.formatValue = getFormatValue();
        } catch (Exception e) {
            // Every failure, including a bad pattern, is wrapped with the normalized text and the
            // requested pattern.
            throw new DateParseException(sDate, dateFormat, e);
        }
    }

    @Override
    public String toString() {
        return this.formatValue;
    }

    @Override
    public String getValue() {
        // Both known tags return formatValue; any other tag, such as one passed to
        // setDateProperty, throws.
        if (VALUE_TYPE_STRING.equals(valueType)) {
            return this.formatValue;
        } else if (VALUE_TYPE_TIMESTAMP.equals(valueType)) {
            if (originalValue == null) {
                return "";
            } else {
                return this.formatValue;
            }
        } else {
            throw new IllegalArgumentException("不支持的valueType类型！");
        }
    }

    private String getFormatValue() {
        // Requires a non-null dateValue.
        return this.simpleDateFormat.format(this.dateValue);
    }

    @Override
    public Date getDateValue() {
        return dateValue;
    }

    @Override
    public T format(String dateFormat) {
        // Neither re-parses nor changes valueType; it returns this cast to T so calls can chain.
        this.simpleDateFormat = new SimpleDateFormat(dateFormat);
        this.formatValue = getFormatValue();
        return (T)this;
    }

    @Override
    public void setDateProperty(String dateFormat, String valueType) {
        this.simpleDateFormat = new SimpleDateFormat(dateFormat);
        // The tag is not checked here, and getValue later throws for values other than string or
        // timestamp.
        this.valueType = valueType;
        this.formatValue = getFormatValue();
    }

    public boolean before(T date2) {
        if (date2 == null || date2.getDateValue() == null) {
            return false;
        }
        if (this.dateValue == null) {
            return true;
        }
        return this.dateValue.before(date2.getDateValue());
    }

    public boolean after(T date2) {
        if (date2 == null || date2.getDateValue() == null) {
            return false;
        }
        if (this.dateValue == null) {
            return false;
        }
        return this.dateValue.after(date2.getDateValue());

    }

    public boolean equals(T date2) {
        if (date2 == null || date2.getDateValue() == null) {
            return false;
        }
        if (this.dateValue == null) {
            return false;
        }
        return this.dateValue.equals(date2.getDateValue());
    }

    public boolean between(T beginDate, T endDate) {
        if (beginDate == null || endDate == null || beginDate.getDateValue() == null || endDate.getDateValue() == null ) {
            throw new IllegalArgumentException("参数不能为空");
        }
        if (this.dateValue == null) {
            return false;
        }
        // Inclusive at both ends, because each side combines a strict comparison with equals.
        return (this.after(beginDate) || this.equals(beginDate)) && (this.before(endDate) || this.equals(endDate));
    }

    /**
     * BPDate's getV* methods slice this pattern's output.
     */
    public SimpleDateFormat getDefaultSimpleDateFormat() {
        return defaultSimpleDateFormat;
    }

    public SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }

    public Timestamp toTimestamp() {
        // An instance without a date, such as one built from an empty string, yields null.
        if (getDateValue() == null) {
            return null;
        }
        return new Timestamp(getDateValue().getTime());
    }
}
