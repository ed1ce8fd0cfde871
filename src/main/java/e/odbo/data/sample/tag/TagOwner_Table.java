/*
 * Declares an empty public class TagOwner_Table with no fields or methods.
 */
package e.odbo.data.sample.tag;

public class TagOwner_Table {

}
