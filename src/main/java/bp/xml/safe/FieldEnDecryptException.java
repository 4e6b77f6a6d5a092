/*
 * Unchecked exception that carries a message together with its cause.
 */
package bp.xml.safe;

public class FieldEnDecryptException extends RuntimeException {
   public FieldEnDecryptException(String message, Throwable e){
       super(message, e);
   }
}
