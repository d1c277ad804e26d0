/*
 * Integer interval type. Its bounds come either from numeric text at construction or from
 * identifiers whose variable values resolve() reads later. The text or identifier names are kept
 * apart from the numbers, so the description shows what was written. A range conforms to Integer,
 * to the shared instance, or to any range that contains it. isAssignableFrom asks the reverse
 * question.
 */
package costo.graph.types;

import costo.graph.KmlContext;
import costo.graph.expressions.KmlIdentifier;

public class CostoRange extends CostoType {
	/**
	 * Shared [0..0] range; conformsTo and isAssignableFrom treat it, by identity, as a range that
	 * matches every range.
	 */
	public static final CostoRange instance=new CostoRange("0","0");
	protected int borneInf;
	protected int borneSup;
	private String borneInfName;
	private String borneSupName;

	private KmlIdentifier lowerBound, upperBound;

	public CostoRange() {
		super();
	}

	public int getBorneInf() {
		return borneInf;
	}

	/**
	 * Text such as "N" fails to parse and leaves borneInf at its prior value, 0 for a new object,
	 * but is still stored as the name for the description.
	 */
	public void setBorneInf(String borneInf) {
		try {
			this.borneInf = Integer.parseInt(borneInf);
		} catch (NumberFormatException e) {

		}
		this.borneInfName = borneInf;
	}

	public int getBorneSup() {
		return borneSup;
	}

	public void setBorneSup(String borneSup) {
		try {
			this.borneSup = Integer.parseInt(borneSup);
		} catch (NumberFormatException e) {
		}
		this.borneSupName = borneSup;
	}

	public CostoRange(String borneInf, String borneSup) {
		this.setBorneInf(borneInf);
		this.setBorneSup(borneSup);
	}

	/**
	 * An index that does not parse, such as "i", counts as out of range.
	 */
	public boolean isInRange(String index) {
		try {
			return isInRange(Integer.parseInt(index));
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	public boolean resolve(KmlContext context) {
		// Bounds set by identifier get their number only here, from the resolved variable's value;
		// on either failure the error is logged and the previous number stays.
		if (lowerBound != null){
			if (!lowerBound.resolveType(context)){
				context.getLogger().log(
						"Invalid Lower Bound in "+this.getRawdescription(), this,
						"TYPE ERROR", lowerBound.getLine(),
						lowerBound.getColumn(), context.getName());
				// assume Min value
			} else {
				try {
					borneInf = Integer.parseInt(lowerBound.getVar().getValue());
				} catch (Exception e){
					context.getLogger().log(e.getMessage(), this, "ERROR",
							lowerBound.getLine(), lowerBound.getColumn(), context.getName());
				}
			}
		}

		if (upperBound != null){
			if (!upperBound.resolveType(context)){
				context.getLogger().log(
						"Invalid Upper Bound in "+this.getRawdescription(), this,
						"TYPE ERROR", upperBound.getLine(),
						upperBound.getColumn(), context.getName());
				// assume Min value
			} else {
				try {
					borneSup = Integer.parseInt(upperBound.getVar().getValue());
				} catch (Exception e){
					context.getLogger().log(e.getMessage(), this, "ERROR",
							upperBound.getLine(), upperBound.getColumn(), context.getName());
				}
			}
		}




		// The result is true even when a bound failed, so callers see problems only through the
		// logger.
		return true;
	}

	/**
	 * Both bounds are inclusive: for [2..5], 2 and 5 pass, 1 and 6 fail.
	 */
	public boolean isInRange(int index) {
		if (index > borneSup)
			return false;
		if (index < borneInf)
			return false;

		return true;
	}

	@Override
	public String getRawdescription() {
		return "[" + borneInfName + ".." + borneSupName + "]";
	}

	public String getBorneInfName() {
		return borneInfName;
	}

	public void setBorneInfName(String borneInfName) {
		this.borneInfName = borneInfName;
	}

	public String getBorneSupName() {
		return borneSupName;
	}

	public void setBorneSupName(String borneSupName) {
		this.borneSupName = borneSupName;
	}

	public KmlIdentifier getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(KmlIdentifier upperBound) {
		this.upperBound = upperBound;
		// The identifier's raw text replaces the bound's name so the description matches the
		// source.
		this.borneSupName = upperBound.getRawValue();
	}

	public KmlIdentifier getLowerBound() {
		return lowerBound;
	}

	public void setLowerBound(KmlIdentifier lowerBound) {
		this.lowerBound = lowerBound;
		this.borneInfName = lowerBound.getRawValue();
	}

	@Override
	public boolean conformsTo(CostoType expected) {

		boolean ok = false;
		// Could it be a problem to make it conformant to
		// an Integer ?
		if (expected == CostoInteger.instance) return true;
		if (expected==CostoRange.instance) return true;
		try {
			CostoRange expectedRange = (CostoRange) expected;

			// Containment test: [2..5] conforms to [0..9] because 2 >= 0 and 5 <= 9, while [0..10]
			// does not.
			ok = borneInf >= expectedRange.borneInf
			 		&& borneSup <= expectedRange.borneSup;
		} catch (ClassCastException e) {
            ok=false;
		}

		// A non-range expected type throws above and reaches this fallback, which a null expected
		// type skips.
		if (!ok&&expected!=null) ok=expected.isAssignableFrom(this);

		return ok;
	}




	@Override
	public boolean isAssignableFrom(CostoType costoType) {

		if (costoType==CostoInteger.instance) return true;

		try {
			// The cast comes first, so anything that is neither the integer singleton nor a range
			// is refused, even by the shared instance.
			CostoRange expectedRange = (CostoRange) costoType;

			if (this == CostoRange.instance) return true;

			// This range must enclose the given one: [0..9] accepts [2..5] but not [0..10].
			return borneInf <= expectedRange.borneInf
			 		&& borneSup >= expectedRange.borneSup;
		} catch (ClassCastException e) {
            return false;
		}
	}






}
