/*
 * Wraps a point in time as a date-and-time value whose default pattern is yyyy-MM-dd HH:mm:ss,
 * built on BPDateObject, which supplies the stored Date and its formatters through inherited
 * getters. Every constructor hands its input, and any caller pattern, to the superclass together
 * with that full pattern. The getV… accessors format the stored Date with the default formatter
 * and cut fixed character ranges out of the text. before, after and between compare the underlying
 * Date values, with explicit rules for missing ones.
 */
package bp.pub.lang;

import bp.pub.util.PubUtil;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.Date;

@Schema(name = "BPDateTime", description = "BP日期时间类型")
public final class BPDateTime extends BPDateObject<BPDateTime>{

	/**
	 * The getV… substring ranges below assume the default formatter writes this layout: positions
	 * 0–3 are the year, 5–6 the month, 8–9 the day, and 11 onward HH:mm:ss.
	 */
	public static String DATE_FORMAT_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";
	public static String DATE_FORMAT_yyyy_MM_dd_HH_mm = "yyyy-MM-dd HH:mm";
	public static String DATE_FORMAT_yyyy_MM_dd_HH = "yyyy-MM-dd HH";
	
	public BPDateTime(){
		super(DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
	}

	public BPDateTime(Long mill){
		super(mill,DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
	}

	public BPDateTime(Long mill,String dateFormat){
		super(mill,dateFormat,DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
	}

	public BPDateTime(Date dateValue){
		super(dateValue,DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
	}

	public BPDateTime(Date dateValue,String dateFormat){
		super(dateValue,dateFormat,DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
	}

	public BPDateTime(LocalDateTime dateValue){
		super(dateValue,DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
	}

	public BPDateTime(LocalDateTime dateValue,String dateFormat){
		super(dateValue,dateFormat,DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
	}

	public BPDateTime(String sDate){
		super(sDate,DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);

		// When the pattern chosen for sDate is BPDate's day-only yyyy-MM-dd, format is then called
		// with the full date-time pattern in its place; the null check skips this when no
		// formatter was set.
		if(getSimpleDateFormat() != null && BPDate.DATE_FORMAT_yyyy_MM_dd.equals(getSimpleDateFormat().toPattern()))
			format(DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
	}
	
	public BPDateTime(String sDate,String dateFormat){
		super(sDate,dateFormat,DATE_FORMAT_yyyy_MM_dd_HH_mm_ss);
	}
	
	/**
	 * 获取日期的yyyy-MM-dd格式值
	 * @return
	 */
	public String getVYearMonthDay(){
		// Characters 0–9 are the yyyy-MM-dd part only while the default formatter's output begins
		// with that layout; the other getV… methods rely on the same positions.
		return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(0, 10);
	}
	
	/**
	 * 获取日期的yyyy-MM格式值
	 * @return
	 */
	public String getVYearMonth(){
		return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(0, 7);
	}

	/**
	 * 获取日期的yyyy格式值
	 * @return
	 */
	public String getVYear(){
		return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(0,4);
	}

	/**
	 * 获取日期的MM格式值
	 * @return
	 */
	public String getVMonth(){
		return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(5,7);
	}

	/**
	 * 获取日期的dd格式值
	 * @return
	 */
	public String getVDay(){
		return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(8,10);
	}

	/**
	 * 获取时间的HH:mm:ss格式值
	 * @return
	 */
	public String getVTime(){
		return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(11);
	}

	@Override
	public boolean equals(Object obj){
		
		// Equality is decided on the underlying Date values after PubUtil turns obj into a
		// BPDateTime.
		return this.getDateValue().equals(PubUtil.getValueBPDateTime(obj).getDateValue());
	}
	
	/**
	 * 判断当前日期是否在date2日期之前
	 * @param date2
	 * @return
	 */
	@Override
	public boolean before(BPDateTime date2) {

		// A missing comparison value makes before false, but a missing value on this side makes it
		// true, so an empty date counts as earlier than any real one.
		if (date2 == null || date2.getDateValue() == null)
			return false;
		else {
			if (this.getDateValue() == null)
				return true;
			return this.getDateValue().before(date2.getDateValue());
		}
	}

	/**
	 * 判断当前日期是否在date2之后
	 * 
	 * @param date2
	 * @return
	 */
	@Override
	public boolean after(BPDateTime date2) {

		if (date2 == null || date2.getDateValue() == null)
			return false;
		else {
			// Unlike before, a missing value on this side gives false here.
			if (this.getDateValue() == null)
				return false;
			else
				return this.getDateValue().after(date2.getDateValue());
		}
	}
	
	/**
	 * 判断当前日期是否在beginDate和endDate中间(含两端)
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	@Override
	public boolean between(BPDateTime beginDate, BPDateTime endDate) {

		// Both bounds must carry a value or IllegalArgumentException is thrown, while an empty
		// value on this side is simply outside the range; both ends are inclusive through equals,
		// so a value equal to beginDate passes.
		if(beginDate == null || endDate == null || beginDate.getDateValue() == null || endDate.getDateValue() == null)
			throw new IllegalArgumentException("参数不能为空");
		else{
			if(this.getDateValue() == null)
				return false;
			else
				return (this.after(beginDate) || this.equals(beginDate)) && (this.before(endDate) || this.equals(endDate));
		}
	}

}
