/*
 * Specializes BPDateObject for calendar dates, and every constructor passes yyyy-MM-dd as the
 * default pattern. The comparison overrides keep the parent's null rules while returning the
 * BPDate type. The remaining methods derive a Chinese weekday name, a shifted date, and year,
 * month or day text; that text comes from slicing the default-format string, so it does not depend
 * on whatever pattern format() last applied.
 */
package bp.pub.lang;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

/**
 * <li>bp-pub 提供 {@code BPDate} 对时间属性的扩展，主要目的是为了知道时间属性接收的值的具体原始值，这对于实体类映射DB有极大的帮助
 */
@Schema(name = "BPDate", description="BP日期类型")
public final class BPDate extends BPDateObject<BPDate> {

    /**
     * The getV* methods slice text in this layout at fixed positions: 0–4 for the year, 5–7 for
     * the month and 8 onward for the day.
     */
    public static String DATE_FORMAT_yyyy_MM_dd = "yyyy-MM-dd";
    public static String DATE_FORMAT_yyyy_M_d = "yyyy/M/d";

    /**
     * Holds the current moment, shown as a date only.
     */
    public BPDate() {
        super(DATE_FORMAT_yyyy_MM_dd);
    }

    /**
     * A millisecond value makes the parent tag this instance as timestamp.
     */
    public BPDate(Long mill) {
        super(mill, DATE_FORMAT_yyyy_MM_dd);
    }

    public BPDate(Long mill, String dateFormat) {
        super(mill, dateFormat, DATE_FORMAT_yyyy_MM_dd);
    }

    public BPDate(Date date) {
        super(date, DATE_FORMAT_yyyy_MM_dd);
    }

    public BPDate(Date date, String dateFormat) {
        super(date, dateFormat, DATE_FORMAT_yyyy_MM_dd);
    }

    public BPDate(LocalDate date) {
        super(date, DATE_FORMAT_yyyy_MM_dd);
    }

    public BPDate(LocalDate date, String dateFormat) {
        super(date, dateFormat, DATE_FORMAT_yyyy_MM_dd);
    }

    /**
     * Because the default pattern is non-empty, a string is parsed with yyyy-MM-dd unless a
     * pattern is given; the parent first turns "/" and "." into "-", so "2024/03/15" parses.
     */
    public BPDate(String sDate) {
        super(sDate, DATE_FORMAT_yyyy_MM_dd);
    }

    public BPDate(String sDate, String dateFormat) {
        super(sDate, dateFormat, DATE_FORMAT_yyyy_MM_dd);
    }

    /**
     * <li> 必须是BPDate，不可以是BPDateObject
     */
    @Override
    public BPDate format(String dateFormat) {
        // The covariant return lets chained calls keep the BPDate type.
        return super.format(dateFormat);
    }

    @Override
    public boolean before(BPDate date2) {
        if (date2 == null || date2.getDateValue() == null) {
            return false;
        }
        if (this.getDateValue() == null) {
            // A missing own date counts as earlier than any real date, whereas after and equals
            // return false in that case.
            return true;
        }
        return this.getDateValue().before(date2.getDateValue());
    }

    @Override
    public boolean after(BPDate date2) {
        if (date2 == null || date2.getDateValue() == null) {
            return false;
        }
        if (this.getDateValue() == null) {
            return false;
        }
        return this.getDateValue().after(date2.getDateValue());

    }

    @Override
    public boolean equals(BPDate date2) {
        if (date2 == null || date2.getDateValue() == null) {
            return false;
        }
        if (this.getDateValue() == null) {
            return false;
        }
        return this.getDateValue().equals(date2.getDateValue());
    }

    @Override
    public boolean between(BPDate beginDate, BPDate endDate) {
        if (beginDate == null || endDate == null || beginDate.getDateValue() == null || endDate.getDateValue() == null ) {
            throw new IllegalArgumentException("参数不能为空");
        }
        if (this.getDateValue() == null) {
            return false;
        }
        // Both ends are inclusive: 2024-01-01 in [2024-01-01, 2024-01-31] passes through the
        // equals branch.
        return (this.after(beginDate) || this.equals(beginDate)) && (this.before(endDate) || this.equals(endDate));
    }

    /**
     * 获取当前星期名称（中文）
     */
    public String getWeek() {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        // Requires a non-null date value.
        cal.setTime(this.getDateValue());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // directly.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * <li>返回 BPDate 的字段偏移量后的日期，获取复杂的日期可以使用
     * <li>获取基于当前日期前面第二天的日期，可以使用 BPDate.getOffsetDate(Calendar.DAY_OF_MONTH, -2)
     *
     * @see Calendar#YEAR
     * @see Calendar#MONTH
     * @see Calendar#DATE
     * @see Calendar#DAY_OF_MONTH
     */
    public BPDate getOffsetDate(int calendarField, int offset) {
        // Works on a copy and relies on lenient Calendar rollover: 2024-03-01 with DAY_OF_MONTH
        // and offset -2 sets day -1, which resolves to 2024-02-28.
        Date date = (Date) this.getDateValue().clone();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(calendarField, calendar.get(calendarField) + offset);
        date = calendar.getTime();
        return new BPDate(date);
    }

    /**
     * <li> 获取当前日期 yyyy-MM 格式的字符串
     */
    public String getVYearMonth () {
        if (this.getDateValue() == null) {
            return "";
        }
        // Uses the default pattern, not the current one; for example, 2024-03-15 gives "2024-03".
        return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(0, 7);
    }

    /**
     * <li> 获取当前日期 yyyy 格式的字符串
     */
    public String getVYear () {
        if (this.getDateValue() == null) {
            return "";
        }
        return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(0, 4);
    }

    /**
     * <li> 获取当前日期 MM 格式的字符串
     */
    public String getVMonth () {
        if (this.getDateValue() == null) {
            return "";
        }
        return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(5, 7);
    }

    /**
     * <li> 获取当前日期 dd 格式的字符串
     */
    public String getVDay () {
        if (this.getDateValue() == null) {
            return "";
        }
        // Takes everything from index 8 on, so "2024-03-15" yields "15".
        return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(8);
    }
}
