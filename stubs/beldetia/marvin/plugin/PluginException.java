/*
 * Stand-in for the host program's plugin exception, which the host is not rebuilt for.
 */
package beldetia.marvin.plugin;

/** Thrown when a plugin cannot take its input or run its calculation. */
public class PluginException extends Exception{

	/** Creates the exception. */
	public PluginException(String message){
		super(message);
	}
}
