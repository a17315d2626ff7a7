/*
 * Stand-in for the host program's molecule class, with only the members that the plugin and the
 * other stand-ins call. It reads the atoms of a SMILES string; bonds, branches and ring digits are
 * read over, as no caller uses them.
 */
package beldetia.struc;

import java.util.ArrayList;
import java.util.List;

/** A molecule as a list of atoms, each with its symbol, formal charge and input index. */
public class Molecule{

	private final List<String> symbols = new ArrayList<String>();
	private final List<Integer> charges = new ArrayList<Integer>();
	private final List<Integer> inputIndexes = new ArrayList<Integer>();

	private Molecule(){
	}

	/** Reads the atoms of a SMILES string. */
	public Molecule(String smiles){
		for(int i = 0; i < smiles.length(); ++i){
			char c = smiles.charAt(i);
			if(c == '['){
				int end = smiles.indexOf(']', i);
				addBracketAtom(smiles.substring(i + 1, end));
				i = end;
			} else if(Character.isLetter(c)){
				int n = smiles.startsWith("Cl", i) || smiles.startsWith("Br", i) ? 2 : 1;
				addAtom(smiles.substring(i, i + n), 0);
				i += n - 1;
			}
		}
	}

	/** Reads a bracket atom such as [13CH3], [NH3+], [Fe+2], [O--] or [R1]. */
	private void addBracketAtom(String s){
		int i = 0;
		while(Character.isDigit(s.charAt(i))){ // isotope
			++i;
		}
		int start = i++;
		while(i < s.length() && Character.isLowerCase(s.charAt(i))){
			++i;
		}
		int charge = 0;
		int p = Math.max(s.indexOf('+'), s.indexOf('-'));
		if(p >= 0){
			int e = p + 1;
			while(e < s.length() && s.charAt(e) == s.charAt(p)){
				++e;
			}
			int d = e;
			while(d < s.length() && Character.isDigit(s.charAt(d))){
				++d;
			}
			charge = d > e ? Integer.parseInt(s.substring(e, d)) : e - p;
			if(s.charAt(p) == '-'){
				charge = -charge;
			}
		}
		addAtom(s.substring(start, i), charge);
	}

	private void addAtom(String symbol, int charge){
		inputIndexes.add(symbols.size());
		symbols.add(symbol);
		charges.add(charge);
	}

	/** Returns the number of atoms. */
	public int getAtomCount(){
		return symbols.size();
	}

	/** Returns the symbol of an atom as written: R for an R-group atom, H for a hydrogen. */
	public String getSymbol(int i){
		return symbols.get(i);
	}

	/** Returns the formal charge of an atom. */
	public int getCharge(int i){
		return charges.get(i);
	}

	/** Removes an atom. */
	public void removeAtom(int i){
		symbols.remove(i);
		charges.remove(i);
		inputIndexes.remove(i);
	}

	/** Returns the current index of an input atom, -1 if it was removed. */
	public int indexOf(int inputIndex){
		return inputIndexes.indexOf(inputIndex);
	}

	/** Returns a copy of the molecule. */
	public Molecule copy(){
		Molecule m = new Molecule();
		m.symbols.addAll(symbols);
		m.charges.addAll(charges);
		m.inputIndexes.addAll(inputIndexes);
		return m;
	}
}
