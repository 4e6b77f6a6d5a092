/*
 * Holds a decimal number as a BigDecimal so arithmetic avoids double rounding drift, and exposes
 * it through Number's conversions and IBPObject.getValue. Constructors convert the input and round
 * it with setScale, to 8 places with ROUND_HALF_UP unless a scale and rounding mode are given; the
 * no-argument one keeps scale 0. add, subtract, multiply, divide, mod, max and min each return a
 * new object built by a one-argument constructor, so every result is rounded back to 8 places.
 * setScale is the only method that changes the object in place and the only place precision and
 * roundModel are written.
 */
package bp.pub.lang;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * BP的双精度浮点类型,在精确运算中替换double类型
 * @ClassName: BPDouble 
 */
@Schema(name = "BPDouble", description = "BP双精度浮点类型")
public final class BPDouble  extends Number  implements Serializable,IBPObject<BigDecimal>  {
	
	/**
	 * 数值
	 */
	public BigDecimal numValue; 
	
	/**
	 * 0
	 */
	public static BPDouble ZERO = new BPDouble(0d,1);
	/**
	 * 1
	 */
	public static BPDouble ONE = new BPDouble(1d,1);
	/**
	 * 舍入模式,取值与BigDecimal的舍入模式一致
	 */
	public static final int ROUND_UP = BigDecimal.ROUND_UP;
	/**
	 * These are BigDecimal's legacy int rounding codes, passed unchanged to BigDecimal.setScale
	 * and divide; ROUND_UNNECESSARY makes those calls throw ArithmeticException whenever digits
	 * would have to be dropped.
	 */
	public static final int ROUND_DOWN = BigDecimal.ROUND_DOWN;
	public static final int ROUND_CEILING = BigDecimal.ROUND_CEILING;
	public static final int ROUND_FLOOR = BigDecimal.ROUND_FLOOR;
	public static final int ROUND_HALF_UP = BigDecimal.ROUND_HALF_UP;
	public static final int ROUND_HALF_DOWN = BigDecimal.ROUND_HALF_DOWN;
	public static final int ROUND_HALF_EVEN = BigDecimal.ROUND_HALF_EVEN;
	public static final int ROUND_UNNECESSARY = BigDecimal.ROUND_UNNECESSARY;
	
	/**
	 * 最近一次setScale指定的舍入模式
	 */
	public int roundModel;
	
	/**
	 * 最近一次setScale指定的保留位数
	 */
	private int precision;
	
	/**
	 * 默认的四舍五入模式(RoundModel ==> ROUND_HALF_UP)
	 */
	private static final int DEFAULT_ROUND_MODEL = ROUND_HALF_UP;
	
	/**
	 * 默认保留位数(scale=8)
	 */
	private static final int DEFAULT_PRECISION = 8;
	
	/**
	 * Leaves the value at scale 0, so toString gives "0" here, while new BPDouble(0) holds scale 8
	 * and prints as 0E-8.
	 */
	public BPDouble() {
		super();
		numValue = new BigDecimal(0);
	}
	
	public BPDouble(int  numValue) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(DEFAULT_PRECISION,DEFAULT_ROUND_MODEL);
	}
	
	/**
	 * new BigDecimal(double) takes the exact binary value, so 0.1 becomes 0.1000000000000000055…
	 * before rounding cuts it to 0.10000000.
	 */
	public BPDouble(double  numValue) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(DEFAULT_PRECISION,DEFAULT_ROUND_MODEL);
	}
	
	public BPDouble(long  numValue) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(DEFAULT_PRECISION,DEFAULT_ROUND_MODEL);
	}
	
	public BPDouble(short  numValue) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(DEFAULT_PRECISION,DEFAULT_ROUND_MODEL);
	}
	
	public BPDouble(byte  numValue) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(DEFAULT_PRECISION,DEFAULT_ROUND_MODEL);
	}

	public BPDouble(BigDecimal  numValue) {
		super();
		this.numValue = numValue.setScale(DEFAULT_PRECISION,DEFAULT_ROUND_MODEL);
	}
	
	public BPDouble(String  numValue) {
		super();
		try {
			// Only this String constructor trims; null becomes an empty string, which BigDecimal
			// rejects, so both null and text such as "abc" end in IllegalArgumentException naming
			// the trimmed value.
			numValue = numValue != null ? numValue.trim() : "";
			this.numValue = new BigDecimal(numValue).setScale(DEFAULT_PRECISION,DEFAULT_ROUND_MODEL);
		} catch (Exception e) {
			throw new IllegalArgumentException("BPDouble构造器不支持值 "+numValue+" 的初始化！");
		}
	}	
	
	/**
	 * 调整精度
	 * @param scale
	 * @param roundModel
	 * @return
	 */
	public BPDouble setScale(int scale,int roundModel){
		// Changes this object in place and returns it, unlike the arithmetic methods; with
		// ROUND_UNNECESSARY and digits to drop, BigDecimal throws ArithmeticException here before
		// either field is updated.
		this.numValue = numValue.setScale(scale,roundModel);
		this.precision = scale;
		this.roundModel = roundModel;
		return this;
	}
	
	/**
	 * The scale and rounding mode given here act on the value only; precision and roundModel stay
	 * 0 until setScale is called, and 0 is also ROUND_UP's code.
	 */
	public BPDouble(int  numValue,int precision,int roundModel) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,roundModel);
	}
	
	public BPDouble(double  numValue,int precision,int roundModel) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,roundModel);
	}
	
	public BPDouble(long  numValue,int precision,int roundModel) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,roundModel);
	}
	
	public BPDouble(short  numValue,int precision,int roundModel) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,roundModel);
	}
	
	public BPDouble(byte  numValue,int precision,int roundModel) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,roundModel);
	}

	public BPDouble(BigDecimal  numValue,int precision,int roundModel) {
		super();
		this.numValue = numValue.setScale(precision,roundModel);
	}
	
	public BPDouble(String  numValue,int precision,int roundModel) {
		super();
		try {
			// There is no trim here, so " 1.5" fails, and a null string also lands in the catch
			// and becomes IllegalArgumentException.
			this.numValue = new BigDecimal(numValue).setScale(precision,roundModel);
		} catch (Exception e) {
			throw new IllegalArgumentException("BPDouble构造器不支持值 "+numValue+" 的初始化！");
		}
	}
	
	public BPDouble(int  numValue,int precision) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,DEFAULT_ROUND_MODEL);
	}
	
	public BPDouble(double  numValue,int precision) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,DEFAULT_ROUND_MODEL);
	}
	
	public BPDouble(long  numValue,int precision) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,DEFAULT_ROUND_MODEL);
	}
	
	public BPDouble(short  numValue,int precision) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,DEFAULT_ROUND_MODEL);
	}
	
	public BPDouble(byte  numValue,int precision) {
		super();
		this.numValue = new BigDecimal(numValue).setScale(precision,DEFAULT_ROUND_MODEL);
	}

	public BPDouble(BigDecimal  numValue,int precision) {
		super();
		this.numValue = numValue.setScale(precision,DEFAULT_ROUND_MODEL);
	}
	
	public BPDouble(String  numValue,int precision) {
		super();
		try {
			this.numValue = new BigDecimal(numValue).setScale(precision,DEFAULT_ROUND_MODEL);
		} catch (Exception e) {
			throw new IllegalArgumentException("BPDouble构造器不支持值 "+numValue+" 的初始化！");
		}
	}
	
	@Override
	public double doubleValue() {
		return this.numValue.doubleValue();
	}

	@Override
	public float floatValue() {
		return this.numValue.floatValue();
	}

	@Override
	public int intValue() {
		// Narrowing drops the fraction, so 2.99999999 gives 2, and values too large for int keep
		// only their low-order bits, as BigDecimal.intValue does.
		return this.numValue.intValue();
	}

	@Override
	public long longValue() {
		return this.numValue.longValue();
	}

	@Override
	public short shortValue() {
		return this.numValue.shortValue();
	}


	@Override
	public byte byteValue() {
		return this.numValue.byteValue();
	}
	
	@Override
	public String toString() {
		// BigDecimal.toString switches to exponent form for small values: zero at scale 8 prints
		// as 0E-8, while 1 at scale 8 prints 1.00000000.
		return this.numValue.toString();
	}
	
	/**
	 * 与BPDouble参数相加
	 * @param val
	 * @return
	 */
	public BPDouble add(BPDouble val){
		// The sum goes through the BigDecimal constructor and is rescaled to 8 places, dropping
		// any scale chosen with setScale: 1.25 at scale 2 plus ONE gives 2.25000000.
		return new BPDouble(this.numValue.add(val.getValue()));
	}
	
	/**
	 * 与double参数相加
	 * @param val
	 * @return
	 */
	public BPDouble add(double val){
		// The double is taken at its exact binary value and the 8-place rounding afterwards
		// removes the tail, so adding 0.1 to 1 gives 1.10000000.
		return new BPDouble(this.numValue.add(new BigDecimal(val)));
	}

	/**
	 * 与BPDouble参数相减
	 * @param val
	 * @return
	 */
	public BPDouble subtract(BPDouble val){
		return new BPDouble(this.numValue.subtract(val.getValue()));
	}
	
	/**
	 * 与double参数相减
	 * @param val
	 * @return
	 */
	public BPDouble subtract(double val){
		return new BPDouble(this.numValue.subtract(new BigDecimal(val)));
	}
	
	/**
	 * 与BPDouble参数相乘
	 * @param val
	 * @return
	 */
	public BPDouble multiply(BPDouble val){
		// The product is rounded to 8 places, so 0.00012345 times 0.001 gives 0.00000012.
		return new BPDouble(this.numValue.multiply(val.getValue()));
	}
	
	/**
	 * 与double参数相乘
	 * @param val
	 * @return
	 */
	public BPDouble multiply(double val){
		return new BPDouble(this.numValue.multiply(new BigDecimal(val)));
	}
	
	/**
	 * 与BPDouble参数相除
	 * @param val
	 * @return
	 */
	public BPDouble divide(BPDouble val){
		// The quotient is rounded to 8 places, so 1/3 gives 0.33333333; a zero divisor throws
		// ArithmeticException.
		return new BPDouble(this.numValue.divide(val.getValue(),DEFAULT_PRECISION,DEFAULT_ROUND_MODEL));
	}
	
	/**
	 * 与double参数相除
	 * @param val
	 * @return
	 */
	public BPDouble divide(double val){
		// The divisor is the exact binary value of val; the quotient is rounded to 8 places, so
		// dividing 10 by 0.1 gives 100.00000000.
		return new BPDouble(this.numValue.divide(new BigDecimal(val),DEFAULT_PRECISION,DEFAULT_ROUND_MODEL));
	}

	/**
	 * 与BPDouble参数相除(指定舍入模式)
	 * @param val
	 * @return
	 */
	public BPDouble divide(BPDouble val, int roundingMode){
		// BigDecimal.divide with only a rounding mode keeps this value's scale; after setScale(2,
		// ROUND_HALF_UP), 1.00 divided by 3 gives 0.33, which the constructor then writes as
		// 0.33000000.
		return new BPDouble(this.numValue.divide(val.getValue(),roundingMode));
	}
	
	/**
	 * 与double参数相除(指定舍入模式)
	 * @param val
	 * @return
	 */
	public BPDouble divide(double val, int roundingMode){
		return new BPDouble(this.numValue.divide(new BigDecimal(val),roundingMode));
	}
	/**
	 * 与BPDouble参数取余(此处采用double类型取余)
	 * @param val
	 * @return
	 */
	public BPDouble mod(BPDouble val){
		// Both sides are converted to double, so the remainder can carry binary error before
		// rounding, e.g. 5.5 mod 2 gives 1.50000000; a zero divisor yields NaN, which new
		// BigDecimal rejects with NumberFormatException.
		return new BPDouble(this.numValue.doubleValue() % (val.doubleValue()));
	}
	

	/**
	 * 取最大值
	 * @param val
	 * @return
	 */
	public BPDouble max(BPDouble val){
		// The larger value is rescaled to 8 places like the arithmetic results.
		return new BPDouble(this.numValue.max(val.getValue()));
	}

	/**
	 * 取最小值
	 * @param val
	 * @return
	 */
	public BPDouble min(BPDouble val){
		return new BPDouble(this.numValue.min(val.getValue()));
	}
	
	public int compareTo(BPDouble val){
		// Compares numerically and ignores scale, so 1.0 and 1.00000000 give 0 even though equals
		// calls them different.
		return this.numValue.compareTo(val.getValue());
	}

	@Override
	public BigDecimal getValue(){
		return this.numValue;
	}
	
	public int precision(){
		return this.precision;
	}
	
	public int roundModel(){
		return this.roundModel;
	}
	
	public boolean isZero(){
		// Tests the double conversion, so zero at any scale counts, including ZERO at scale 1 and
		// 0E-8 at scale 8.
		return this.doubleValue()==0?true:false;
	}
	
	@Override
	public boolean equals(Object obj){
		if(obj instanceof BPDouble){
			// BigDecimal.equals also compares scale, so ZERO (0.0, scale 1) does not equal new
			// BPDouble(0), which has scale 8.
			return this.numValue.equals(((BPDouble)obj).numValue);
		}else{
			return false;
		}
	}

	@Override
	public int hashCode(){
		// Taken from the BigDecimal so it agrees with the scale-sensitive equals.
		return this.numValue.hashCode();
	}
}
