package beldetia.marvin.calculations;

import beldetia.calculations.Charge;
import beldetia.calculations.Ionizer;
import beldetia.license.LicenseException;
import beldetia.license.LicenseHandler;
import beldetia.marvin.plugin.CalculatorPlugin;
import beldetia.marvin.plugin.PluginException;
import beldetia.struc.Molecule;

import java.util.Properties;

/**
 * Plugin to calculate ionized charges assigned to individual atoms of
 * the input structure predominant at a given pH.
 * <p>
 * The related controller properties are as follows:
 * <ul>
 *  <li><strong>pH</strong>: The pH value to be applied.</li>
 *  <li><strong>max-ions</strong>: The maximum number of ions allowed. Default is 8.</li>
 *  <li><strong>precision</strong>: The number of decimals shown for the
 *   result values.</li>
 *  <li><strong>min-percent</strong>: The lower limit of the abundance of
 *   a micro species to be evaluated. If not set (or if set to a negative value),
 *   the charges of the main micro species are evaluated only. Otherwise
 *   the result is a double array of the length of the number of the evaluated
 *   micro species, set into a string at atom level.</li>
 *  <li><strong>charge-type</strong>: The type of the charge calculation,
 *   which can be <code>accumulated</code> or
 *   <code>total</code> (the default).
 *   </li>
 * </ul>
 * </p>
 */
public class IonChargePlugin extends CalculatorPlugin{

	private static final int ACCUMULATED_CHARGE_TYPE = 0;
	private static final int TOTAL_CHARGE_TYPE = 1;


	/**
	 * The default maximum number of ions.
	 */
	private static final int DEFAULT_MAX_IONS = 8;

	/**
	 * The default pH value is used by the ion distribution calculation.
	 */
	private static final double DEFAULT_PH = 7.0;

	private double ph = DEFAULT_PH;
	private double minPercent = -1;
	private Ionizer ionizer = null;
	private Charge chargeCalculator = null;


	private int chargeType = TOTAL_CHARGE_TYPE;

	private Object[] resultTypes = {
			"charge"
	};

	/**
	 * Calculation output, if {@link #minPercent} is set, otherwise null (in that way {@link #chargeCalculator} is used directly.
	 */
	private double[][] charges = null;


	/**
	 * Instantiates the calculator objects.
	 */
	public IonChargePlugin(){
		ionizer = new Ionizer();
		chargeCalculator = new Charge();
	}

	/**
	 * Checks the Charge Plugin Group license.
	 * @return true if the license is valid
	 */
	public boolean isLicensed(){
		return LicenseHandler.isLicensed("Charge Plugin Group", licenseEnvironment);
	}

	/**
	 * Throws an exception if the Charge Plugin Group license is not valid.
	 * @throws LicenseException if the current license is not valid
	 */
	private void requireLicense() throws LicenseException{
		LicenseHandler.checkLicense("Charge Plugin Group", licenseEnvironment);
	}

	/**
	 * Reads the values from the properties and sets the extended properties.
	 * @param props the properties
	 * @throws PluginException
	 */
	public void setParameters(Properties props) throws PluginException{
		String s = props.getProperty("pH");
		if(s != null && s.length() > 0){
			ph = Double.valueOf(s).doubleValue();
		} else {
			ph = DEFAULT_PH;
		}
		int n = DEFAULT_MAX_IONS;
		s = props.getProperty("max-ions");
		if(s != null && s.length() > 0){
			n = Integer.valueOf(s).intValue();
			// Negative limits are clamped to 0. Non-numeric text throws NumberFormatException
			// here, which is not a PluginException.
			if(n < 0){
				n = 0;
			}
		}
		ionizer.setMaxIons(n);
		s = props.getProperty("min-percent");
		if(s != null && s.length() > 0){
			minPercent = Double.valueOf(s).doubleValue();
			// The result name follows the mode: "charges" for per-species arrays, "charge" for a
			// single value.
			resultTypes[0] = "charges";
		} else {
			minPercent = -1.0;
			resultTypes[0] = "charge";
		}
		s = props.getProperty("charge-type");
		// Matched by a case-insensitive "ACC" prefix. Any other value, or no value, gives total
		// charge.
		if(s != null && s.toUpperCase().startsWith("ACC")){
			chargeType = ACCUMULATED_CHARGE_TYPE;
		} else {
			chargeType = TOTAL_CHARGE_TYPE;
		}
		setDoublePrecision(props.getProperty("precision"));
	}

	/**
	 * Checks the molecule before being set as calculator input.
	 * @param mol the input molecule
	 * @throws PluginException
	 */
	public void checkMolecule(Molecule mol)
			throws PluginException{
		super.checkMolecule(mol);
		if(isRgrouped(mol)){
			throw new PluginException("Calculation result is not defined for molecules with R-groups.");
		}
	}

	protected void setInputMolecule(Molecule mol) throws PluginException{
		// Only the ionizer receives the input molecule. The charge calculator is later given micro
		// species produced from it.
		ionizer.setMolecule(mol);
	}


	/**
	 * Runs the calculation. Checks the licence and throws an exception if no license.
	 * @return true is the calculation was successful
	 * @throws PluginException if an error occurred
	 */
	public boolean run() throws PluginException{
		requireLicense();
		ionizer.calcMicroSpecies();
		ionizer.calcMsDistribution(ph);

		// A negative minPercent, whether unset (-1) or given as a negative value, selects
		// main-micro-species mode. getResult must test the same condition to read the matching
		// storage.
		if(minPercent >= 0.0){
			// charges of the micro species with abundance at least minPercent are calculated
			int msc = ionizer.getMicroSpeciesCount();
			int mscUsed = 0;
			// Counts the leading sorted species whose abundance is not below minPercent and stops
			// at the first one under it. For example, abundances 70, 25, 5 with min-percent 10
			// give mscUsed 2, and min-percent 0 keeps every species.
			while((mscUsed < msc)
					&& !(ionizer.getSortedMsDistribution(mscUsed) < minPercent)){
				++mscUsed;
			}
			int acnt = ionizer.getMolecule().getAtomCount();
			// Indexed as [atom][species], so each atom's row is the per-species array that
			// getResult returns. The atom count comes from the ionizer's molecule, not from a
			// micro species.
			charges = new double[acnt][mscUsed];
			for(int i = 0; i < mscUsed; ++i){// i: micro species index
				chargeCalculator.setMolecule(ionizer.getSortedMicroSpecies(i));
				chargeCalculator.calcCharges();
				for(int j = 0; j < acnt; ++j){ // j: atom index
					if(chargeType == ACCUMULATED_CHARGE_TYPE){
						charges[j][i] = chargeCalculator.getAccumulatedCharge(j);
					} else {
						charges[j][i] = chargeCalculator.getTotalCharge(j);
					}
				}
			}
		} else {
			// only the main micro species is charged
			chargeCalculator.setMolecule(ionizer.getMainMicroSpecies());
			chargeCalculator.calcCharges();
		}

		// Only the critical error fails the run. An ion overflow still returns true and is
		// reported only through getErrorMessage.
		return ! ionizer.getCriticalErrorFlag();
	}


	/**
	 * Returns an error message composed from the occurred error messages.
	 * @return the error message, never null
	 */
	public String getErrorMessage(){
		String errorMessage = "";
		if(ionizer.getIonOverflowStatus()){
			errorMessage += "The number of ionizable atoms ("
					+ ionizer.getMaxIonsCounter() + ") exceeds the specified limit ("
					+ ionizer.getMaxIons() + ").";
		}
		if(ionizer.getCriticalErrorFlag()){
			if(errorMessage.length() > 0){
				// Separates the overflow and consistency messages when both apply.
				errorMessage += "\n";
			}
			errorMessage += "Inconsistent molecular structure.";
		}
		return errorMessage;
	}


	/**
	 * Returns the result names.
	 * @return the {@link #resultTypes}
	 */
	public Object[] getResultTypes(){
		return resultTypes;
	}

	/**
	 * Returns the result domain.
	 * @param resultType
	 * @return always 1
	 */
	public int getResultDomain(Object resultType){
		return 1;
	}

	/**
	 * Returns the result count. Always the number of the atoms.
	 * @param resultType
	 * @return the number of the atoms
	 */
	public int getResultCount(Object resultType){
		return getAtomCount();
	}

	/**
	 * Returns the calculation result for the given atom.
	 * @param resultType
	 * @param ri the index of the query atom
	 * @return a Double object, or a double array if {@link #minPercent} is set
	 */
	public Object getResult(Object resultType, int ri)
			throws PluginException{
		int i = getAtomIndex(ri);
		if(minPercent >= 0.0){
			// Atoms without an index get an empty array, which formats as an empty string.
			if(i != -1){
				return charges[i];
			}
			return new double[0];
		}
		if(i != -1){
			if(chargeType == ACCUMULATED_CHARGE_TYPE){
				return new Double(chargeCalculator.getAccumulatedCharge(i));
			}
			return new Double(chargeCalculator.getTotalCharge(i));
		}
		// NAN is formatted as an empty string by getResultAsString.
		return NAN;
	}

	/**
	 * Returns the result as a formatted string.
	 * @param resultType
	 * @param ri the index of the query atom
	 * @param res the result returned by {@link #getResult(Object, int)}
	 * @return the charge formatted by {@link CalculatorPlugin#format(double)}
	 */
	public String getResultAsString(Object resultType, int ri, Object res)
			throws PluginException{
		if(res instanceof Double){
			double d = ((Double)res).doubleValue();
			return Double.isNaN(d) ? "" : format(d);
		}
		if(res instanceof double[]){
			String str = "";
			double[] arr = (double[])res;
			for(int i = 0; i < arr.length; ++i){
				if(i > 0){
					str += ",";
				}
				str += Double.isNaN(arr[i]) ? "" : format(arr[i]);
			}
			return str;
		}
		throw new PluginException("Result is not a Double object or double array: "
				+ res);
	}

	/**
	 * Dehydrogenizes the argument before the standard standardization.
	 */
	@Override
	public void standardize(Molecule mol){
		// Hydrogens are removed before the inherited standardization runs, so that step sees the
		// dehydrogenized molecule.
		dehydrogenize(mol);
		super.standardize(mol);
	}

}
