/*
 * Exposes the underlying value of a BP wrapper, such as BPDouble's BigDecimal.
 */
package bp.pub.lang;

public  interface  IBPObject<T> {
		
	T getValue();
}
