/*
 * Combines the creation-date and last-modified contracts for entities that track both.
 */
package e.odbo.data.bean;

public interface TimeLogAble extends CreateDateAble,ModifiedLogAble {
   
}
