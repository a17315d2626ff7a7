/*
 * Stand-in for the host program's licence check: there is no licence server here, so it always
 * refuses. No key, setting or date passes it.
 */
package beldetia.license;

/** Checks product licences. */
public final class LicenseHandler{

	private LicenseHandler(){
	}

	/** Tells whether the product is licensed. */
	public static boolean isLicensed(String product, String environment){
		return false;
	}

	/** Throws an exception if the product is not licensed. */
	public static void checkLicense(String product, String environment) throws LicenseException{
		throw new LicenseException("No valid license for " + product + ".");
	}
}
