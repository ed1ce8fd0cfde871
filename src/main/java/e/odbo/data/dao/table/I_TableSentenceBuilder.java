/*
 * Contract for turning a TableDefinition into executable list, find and exec sentences: CRUD,
 * counting, existence checks and query-by-form searches. The shortest overloads take the
 * TableDefinition alone. Others add a SerializerRead that maps result rows, a SerializerWrite that
 * binds key or data values, column index arrays that pick a subset of fields, or a QueryOperation.
 * TableSentenceBuilderWarp binds one TableDefinition and forwards each call here.
 * AbstractTableSentenceBuilder supplies the security filter accessors.
 */
package e.odbo.data.dao.table;

import com.telvozo.data.loader.sentence.SentenceExec;
import com.telvozo.data.loader.sentence.SentenceFind;
import com.telvozo.data.loader.sentence.SentenceList;
import com.telvozo.data.loader.serialize.serializer.SerializerRead;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;

import e.odbo.data.dao.I_ParentNode;
import e.odbo.data.dsl.Select;
import e.odbo.data.dsl.operation.QueryOperation;
import e.odbo.data.dsl.query.QBFParameter;
import e.odbo.data.dsl.query.QBFParameters;
import e.odbo.data.sample.security.I_SecurityFilter;

import java.util.Date;

public interface I_TableSentenceBuilder {
	public I_SecurityFilter getSecurityFilter();

	public void setSecurityFilter(I_SecurityFilter securityFilter);

	public SentenceList getListSentence(TableDefinition t);

	public SentenceList getListSentence(TableDefinition t, SerializerRead read);

	/**
	 * cols are positions in t's parallel field arrays; TableDefinition.getAllFields returns every
	 * position.
	 */
	public SentenceList getListSentence(TableDefinition t, SerializerRead read, int[] cols);

	/**
	 * TableDefinition names its LASTMODIFIED column through getDateFieldName, which returns null
	 * when dateindex is UPDATEDATE_NoSuport.
	 */
	public SentenceList getListWithTimeSentence(TableDefinition t, SerializerRead read, Date begin, Date end);

    /**
     * This is the only list method without a TableDefinition, so everything the statement needs
     * must come from select and read.
     */
    public SentenceList getLisBySelectSentence(Select select, SerializerRead read);
	
	//searchs
	public SentenceFind getFindSentence(TableDefinition t);

	public SentenceFind getFindSentence(TableDefinition t, SerializerRead read);

	/**
	 * TableDefinition.getSerializerExistBasic and getSerializerDeleteBasic build writers over the
	 * idinx columns in key order.
	 */
	public SentenceFind getFindSentence(TableDefinition t, SerializerRead read, SerializerWrite idwriter);

	/**
	 * keyIndex gives the column positions to read, as InfoDAO passes its columns; the row is found
	 * by the table's own key.
	 */
	public SentenceFind getFindSentence(TableDefinition t, SerializerRead read, SerializerWrite idwriter, int[] keyIndex);

	//METHODs
	public SentenceExec getDeleteSentence(TableDefinition t);

	/**
	 * idwrite supplies the key values for the row to remove.
	 */
	public SentenceExec getDeleteSentence(TableDefinition t, SerializerWrite idwrite);

	public SentenceExec getClearSentence(TableDefinition t);

	public SentenceExec getInsertSentence(TableDefinition t);

	/**
	 * cols choose which of t's columns the insert writes; getSerializerInsertBasic(cols) builds a
	 * writer in the same order.
	 */
	public SentenceExec getInsertSentence(TableDefinition t, int[] cols);

	public SentenceExec getInsertSentence(TableDefinition t, SerializerWrite datawriter);

	/**
	 * column is a position in table's field arrays, as returned by TableDefinition.getFieldIndex.
	 */
	public SentenceFind getFindByFieldIndexSentence(TableDefinition table, int column);

	public SentenceExec getCountSentence(TableDefinition t);

	/**
	 * This overload takes a set of query-by-form conditions; the next takes a single condition.
	 */
	public SentenceFind getCountSentence(TableDefinition t, QBFParameters parameters);
	
	public SentenceFind getCountSentence(TableDefinition t, QBFParameter parameters);

	public SentenceFind getExistSentence(TableDefinition t, SerializerWrite idwriter);

	/**
	 * TableDefinition.getSerializerWriteBase(fieldnames) builds a writer whose Datas follow the
	 * order of these names.
	 */
	public SentenceFind getExistSentence(TableDefinition t, String fieldnames[]);

	public SentenceExec getUpdateSentence(TableDefinition t);

	public SentenceExec getUpdateSentence(TableDefinition t, int[] cols);

	/**
	 * TableDefinition.getSerializerUpdateBasic(updatecols) builds a writer with the updated
	 * columns first and the idinx columns after.
	 */
	public SentenceExec getUpdateSentence(TableDefinition t, int[] updatecols, SerializerWrite idwriter);

	public SentenceExec getUpdateSentence(TableDefinition t, SerializerWrite idwriter);

	public SentenceList getQuerySentence(TableDefinition t, QBFParameters parameters, SerializerRead idwriter);
	
	public SentenceExec getDeleteSentence(TableDefinition t, QBFParameters parameters);

	/**
	 * TableDefinition maps each parentClass to a field name through getParentFieldName; that
	 * lookup gives null for a class that no field registered.
	 */
	public SentenceList getListByParentSentence(TableDefinition t, I_ParentNode parent, Class parentClass, SerializerRead read);

	public SentenceList getListSentence(TableDefinition t, QueryOperation qo);

	public SentenceList getListSentence(TableDefinition t, SerializerRead read, QueryOperation qo);

	public SentenceList getListSentence(TableDefinition t, SerializerRead read, int[] cols, QueryOperation qo);

	public SentenceList getListWithTimeSentence(TableDefinition t, SerializerRead read, Date begin, Date end, QueryOperation qo);

	public SentenceList getListByParentSentence(TableDefinition t, I_ParentNode parent, Class parentClass, SerializerRead read, QueryOperation qo);

	public SentenceList getQuerySentence(TableDefinition t, QBFParameters parameters, SerializerRead idwriter, QueryOperation qo);

	/**
	 * Argument order here is table, cols, parameters, reader; the wrapper takes the reader first
	 * and reorders.
	 */
	public SentenceList getQuerySentence(TableDefinition table, int[] cols, QBFParameters parameters, SerializerRead idwriter);

	public SentenceList getQuerySentence(TableDefinition table, int[] cols, QBFParameters parameters, SerializerRead idwriter, QueryOperation qo);
}
