package e.odbo.data.dsl.query;

/**
 * The comparison of one QBFParameter; COMP_ALL and COMP_NONE add no condition.
 */
public enum QBFCompareEnum
{
	COMP_ALL,
	COMP_NONE,
	COMP_ISNULL,
	COMP_ISNOTNULL,
	COMP_RE,
	COMP_EQUALS,
	COMP_DISTINCT,
	COMP_GREATER,
	COMP_LESS,
	COMP_GREATEROREQUALS,
	COMP_LESSOREQUALS,
	/**
	 * Takes a Collection value and binds one parameter per element.
	 */
	COMP_IN
}
