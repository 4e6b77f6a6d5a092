/*
 * Wraps a time-of-day value whose default pattern is HH:mm:ss, on the same BPDateObject base as
 * BPDateTime. Each constructor passes that pattern to the superclass alongside its input and any
 * caller pattern. Comparisons work on the stored Date values with explicit rules for missing ones,
 * and the getV… accessors format through the default formatter and slice fixed character
 * positions.
 */
package bp.pub.lang;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.util.Date;

@Schema(name = "BPTime", description = "BP时间类型")
public final class BPTime extends BPDateObject<BPTime> {

	public static String DATE_FORMAT_HH_mm_ss = "HH:mm:ss";
	public static String DATE_FORMAT_HH_mm = "HH:mm";
	
	public BPTime(){
		super(DATE_FORMAT_HH_mm_ss);
	}

	public BPTime(Long mill){
		super(mill,DATE_FORMAT_HH_mm_ss);
	}

	public BPTime(Long mill,String dateFormat){
		super(mill,dateFormat,DATE_FORMAT_HH_mm_ss);
	}

	public BPTime(Date dateValue){
		super(dateValue,DATE_FORMAT_HH_mm_ss);
	}

	public BPTime(Date dateValue,String dateFormat){
		super(dateValue,dateFormat,DATE_FORMAT_HH_mm_ss);
	}

	public BPTime(LocalDate dateValue){
		super(dateValue,DATE_FORMAT_HH_mm_ss);
	}

	public BPTime(LocalDate dateValue,String dateFormat){
		super(dateValue,dateFormat,DATE_FORMAT_HH_mm_ss);
	}

	public BPTime(String sDate){
		super(sDate,DATE_FORMAT_HH_mm_ss);
	}

	public BPTime(String sDate,String dateFormat){
		super(sDate,dateFormat,DATE_FORMAT_HH_mm_ss);
	}
	
	/**
	 * 判断当前时间是否在date2之前
	 * @param date2
	 * @return
	 */
	@Override
	public boolean before(BPTime date2) {

		if (date2 == null || date2.getDateValue() == null)
			return false;
		else {
			// A missing value here counts as earlier than any real time, so before returns true,
			// while after and equals return false for it.
			if (this.getDateValue() == null)
				return true;
			return this.getDateValue().before(date2.getDateValue());
		}
	}

	/**
	 * 判断当前时间是否在date2之后
	 * 
	 * @param date2
	 * @return
	 */
	@Override
	public boolean after(BPTime date2) {

		if (date2 == null || date2.getDateValue() == null)
			return false;
		else {
			if (this.getDateValue() == null)
				return false;
			else
				return this.getDateValue().after(date2.getDateValue());
		}
	}

	/**
	 * 判断当前时间是否等于date2
	 * 
	 * @param date2
	 * @return
	 */
	@Override
	public boolean equals(BPTime date2) {

		// This overload takes BPTime, so the this.equals calls in between resolve to it and get
		// its null handling rather than equals(Object).
		if (date2 == null || date2.getDateValue() == null)
			return false;
		else {
			if (this.getDateValue() == null)
				return false;
			else
				return this.getDateValue().equals(date2.getDateValue());
		}
	}
	
	/**
	 * 判断当前时间是否在beginDate和endDate中间(含两端)
	 * 
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	@Override
	public boolean between(BPTime beginDate, BPTime endDate) {

		// Missing bounds are a caller error and throw; both ends count as inside, so a time equal
		// to endDate passes.
		if(beginDate == null || endDate == null || beginDate.getDateValue() == null || endDate.getDateValue() == null)
			throw new IllegalArgumentException("参数不能为空");
		else{
			if(this.getDateValue() == null)
				return false;
			else
				return (this.after(beginDate) || this.equals(beginDate)) && (this.before(endDate) || this.equals(endDate));
		}
	}
	
	/**
	 * 获取时间的小时值(HH)
	 * @return
	 */
	public String getVHour(){
		// The positions assume the default formatter writes HH:mm:ss: 0–1 are the hour, 3–4 the
		// minute and 6–7 the second.
		return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(0, 2);
	}
	
	/**
	 * 获取时间的分钟值(mm)
	 * @return
	 */
	public String getVMinute(){
		return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(3, 5);
	}
	
	/**
	 * 获取时间的秒值(ss)
	 * @return
	 */
	public String getVSecond(){
		return this.getDefaultSimpleDateFormat().format(this.getDateValue()).substring(6, 8);
	}
}
