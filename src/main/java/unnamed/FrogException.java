package unnamed;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public class FrogException extends RuntimeException {

	private static final long serialVersionUID = -2912559384646531479L;

	public FrogException(String detailMessage) {
		super(detailMessage);
	}
	
	public FrogException(String detailMessage, Throwable throwable){
		super(detailMessage, throwable);
	}

}
