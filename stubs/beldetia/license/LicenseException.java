/*
 * Stand-in for the host program's licence exception, which the host is not rebuilt for.
 */
package beldetia.license;

import beldetia.marvin.plugin.PluginException;

/** Thrown when a product is not licensed. */
public class LicenseException extends PluginException{

	/** Creates the exception. */
	public LicenseException(String message){
		super(message);
	}
}
