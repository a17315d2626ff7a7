/*
 * Tests drive IonChargePlugin as the host would: set parameters, then hand in a molecule through
 * setMolecule, then read results per input atom. One plugin per test, since JUnit builds a new
 * test instance for each method.
 */
package beldetia.marvin.calculations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import beldetia.license.LicenseException;
import beldetia.marvin.plugin.PluginException;
import beldetia.struc.Molecule;

import java.util.Properties;

import org.junit.Test;

/**
 * Tests of {@link IonChargePlugin} through the host's entry, setMolecule.
 */
public class IonChargePluginTest{

	private final IonChargePlugin plugin = new IonChargePlugin();

	/**
	 * Arguments alternate name and value, so the count must be even; no arguments gives empty
	 * properties, which resets every parameter to its default.
	 */
	private void setParameters(String... nameValues) throws PluginException{
		Properties props = new Properties();
		for(int i = 0; i < nameValues.length; i += 2){
			props.setProperty(nameValues[i], nameValues[i + 1]);
		}
		plugin.setParameters(props);
	}

	/**
	 * Formats the result of input atom ri under whichever result type the current parameters
	 * select.
	 */
	private String resultString(int ri) throws PluginException{
		Object type = plugin.getResultTypes()[0];
		return plugin.getResultAsString(type, ri, plugin.getResult(type, ri));
	}

	@Test
	public void runIsRefusedWithoutLicense() throws PluginException{
		setParameters("pH", "7.4");
		plugin.setMolecule(new Molecule("OC(=O)C[NH3+]"));
		assertFalse(plugin.isLicensed());
		try{
			plugin.run();
			fail("run passed the licence check");
		} catch(LicenseException e){
			assertTrue(e.getMessage(), e.getMessage().contains("Charge Plugin Group"));
		}
	}

	@Test
	public void rgroupMoleculeIsRejected(){
		try{
			// The bracket atom [R1] is read with the symbol R, and setMolecule checks the molecule
			// before keeping it, so the rejection comes from checkMolecule.
			plugin.setMolecule(new Molecule("[R1]CC(=O)O"));
			fail("R-group molecule accepted");
		} catch(PluginException e){
			assertEquals("Calculation result is not defined for molecules with R-groups.", e.getMessage());
		}
	}

	@Test
	public void minPercentSwitchesResultType() throws PluginException{
		setParameters("min-percent", "10");
		assertArrayEquals(new Object[]{"charges"}, plugin.getResultTypes());
		// Without min-percent the result type goes back to a single charge per atom.
		setParameters();
		assertArrayEquals(new Object[]{"charge"}, plugin.getResultTypes());
	}

	@Test(expected = NumberFormatException.class)
	public void nonNumericMaxIonsThrows() throws PluginException{
		// Integer parsing of "many" fails, and the unchecked NumberFormatException escapes
		// setParameters.
		setParameters("max-ions", "many");
	}

	@Test
	public void removedHydrogenGivesEmptyResult() throws PluginException{
		setParameters();
		// Atoms read as H, O, C, O, C: five input atoms. Index 0 is the hydrogen, whose result is
		// NaN and formats as an empty string.
		plugin.setMolecule(new Molecule("[H]OC(=O)C"));
		assertEquals(5, plugin.getResultCount("charge"));
		assertEquals(Double.NaN, (Double)plugin.getResult("charge", 0), 0);
		assertEquals("", resultString(0));
		setParameters("min-percent", "0");
		assertEquals(0, ((double[])plugin.getResult("charges", 0)).length);
		assertEquals("", resultString(0));
	}

	@Test
	public void resultStringFollowsPrecision() throws PluginException{
		setParameters("precision", "3");
		assertEquals("-1.235", plugin.getResultAsString("charge", 0, Double.valueOf(-1.23456)));
		// With 3 decimals, a NaN element leaves an empty field between the commas.
		assertEquals("1.000,,0.500", plugin.getResultAsString("charges", 0, new double[]{1, Double.NaN, 0.5}));
		try{
			plugin.getResultAsString("charge", 0, "1");
			fail("a String formatted as a result");
		} catch(PluginException e){
			assertTrue(e.getMessage().startsWith("Result is not a Double object or double array"));
		}
	}
}
