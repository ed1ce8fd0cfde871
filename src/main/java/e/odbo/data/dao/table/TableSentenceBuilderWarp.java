/*
 * Binds one TableDefinition to one I_TableSentenceBuilder, so callers can ask for sentences
 * without passing the table each time. Each method forwards to the builder method of the same name
 * with the stored table put first, and returns the builder's result unchanged.
 * getLisBySelectSentence alone does not pass the table. The two getQuerySentence overloads with
 * cols also reorder their arguments. Both references are set at construction, and getTable and
 * getBuilder expose them.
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

import java.util.Date;

public class TableSentenceBuilderWarp {

    /**
     * Held by reference, so later changes to this definition, such as addField, show up in every
     * sentence built afterwards.
     */
    private TableDefinition table;

    /**
     * Not checked for null; a null builder throws NullPointerException on the first forwarded
     * call.
     */
    private I_TableSentenceBuilder builder;

    public TableSentenceBuilderWarp(TableDefinition table, I_TableSentenceBuilder builder){
        this.table = table;
        this.builder = builder;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static TableSentenceBuilderWarp getInstance(TableDefinition table, I_TableSentenceBuilder builder){
        return new TableSentenceBuilderWarp(table, builder);
    }

    public TableDefinition getTable() {
        return table;
    }

    public SentenceList getListSentence() {
        return builder.getListSentence(table);
    }

    public SentenceList getListSentence(SerializerRead read) {
        return builder.getListSentence(table, read);
    }

    /**
     * cols are positions in table's field arrays.
     */
    public SentenceList getListSentence(SerializerRead read, int[] cols) {
        return builder.getListSentence(table, read, cols);
    }

    /**
     * begin and end are passed through as given.
     */
    public SentenceList getListWithTimeSentence(SerializerRead read, Date begin, Date end) {
        return builder.getListWithTimeSentence(table, read, begin, end);
    }


    /**
     * Ignores the stored table; select and read must describe the whole statement.
     */
    public SentenceList getLisBySelectSentence(Select select, SerializerRead read) {
        return builder.getLisBySelectSentence(select, read);
    }

    //searchs
    public SentenceFind getFindSentence() {
        return builder.getFindSentence(table);
    }

    public SentenceFind getFindSentence(SerializerRead read) {
        return builder.getFindSentence(table, read);
    }

    public SentenceFind getFindSentence(SerializerRead read, SerializerWrite idwriter) {
        return builder.getFindSentence(table, read, idwriter);
    }

    /**
     * keyIndex passes straight through with the meaning the interface gives it.
     */
    public SentenceFind getFindSentence(SerializerRead read, SerializerWrite idwriter, int[] keyIndex) {
        return builder.getFindSentence(table, read, idwriter, keyIndex);
    }

    //METHODs
    public SentenceExec getDeleteSentence() {
        return builder.getDeleteSentence(table);
    }

    /**
     * table.getSerializerDeleteBasic() builds a writer over the idinx columns, which fits here.
     */
    public SentenceExec getDeleteSentence(SerializerWrite idwriter) {
        return builder.getDeleteSentence(table, idwriter);
    }

    public SentenceExec getClearSentence() {
        return builder.getClearSentence(table);
    }

    public SentenceExec getInsertSentence() {
        return builder.getInsertSentence(table);
    }

    /**
     * colindex uses table's column positions, as returned by table.getAllFields or getFieldsIndex.
     */
    public SentenceExec getInsertSentence(int[] colindex) {
        return builder.getInsertSentence(table, colindex);
    }

    public SentenceExec getInsertSentence(SerializerWrite datawriter) {
        return builder.getInsertSentence(table, datawriter);
    }

    /**
     * column is a position such as table.getFieldIndex returns; that call gives -1 for an unknown
     * name.
     */
    public SentenceFind getFindByFieldIndexSentence(int column) {
        return builder.getFindByFieldIndexSentence(table, column);
    }

    public SentenceExec getCountSentence() {
        return builder.getCountSentence(table);
    }

    public SentenceFind getCountSentence(QBFParameters parameters) {
        return builder.getCountSentence(table, parameters);
    }

    public SentenceFind getExistSentence(SerializerWrite idwriter) {
        return builder.getExistSentence(table, idwriter);
    }

    /**
     * table.getSerializerWriteBase(fieldnames) builds a writer whose values follow the same name
     * order.
     */
    public SentenceFind getExistSentence(String fieldnames[]) {
        return builder.getExistSentence(table, fieldnames);
    }

    public SentenceExec getUpdateSentence() {
        return builder.getUpdateSentence(table);
    }

    public SentenceExec getUpdateSentence(int[] cols) {
        return builder.getUpdateSentence(table, cols);
    }

    /**
     * table.getSerializerUpdateBasic(updatecols) builds an idwriter laid out as the update columns
     * followed by the keys.
     */
    public SentenceExec getUpdateSentence(int[] updatecols, SerializerWrite idwriter) {
        return builder.getUpdateSentence(table, updatecols, idwriter);
    }

    public SentenceExec getUpdateSentence(SerializerWrite idwriter) {
        return builder.getUpdateSentence(table, idwriter);
    }

    public SentenceList getQuerySentence(QBFParameters parameters, SerializerRead idwriter) {
        return builder.getQuerySentence(table, parameters, idwriter);
    }

    public SentenceExec getDeleteSentence(QBFParameters parameters) {
        return builder.getDeleteSentence(table, parameters);
    }

    public SentenceFind getCountSentence(QBFParameter parameters) {
        return builder.getCountSentence(table, parameters);
    }

    /**
     * table.getParentFieldName(parentClass) names the referencing column and returns null for an
     * unregistered class.
     */
    public SentenceList getListByParentSentence(I_ParentNode parentNode, Class parentClass, SerializerRead reader) {
        return builder.getListByParentSentence(table, parentNode, parentClass, reader);
    }

    public SentenceList getListSentence(QueryOperation qo) {
        return builder.getListSentence(table, qo);
    }

    public SentenceList getListSentence(SerializerRead reader, QueryOperation qo) {
        return builder.getListSentence(table, reader, qo);
    }

    public SentenceList getListSentence(SerializerRead reader, int[] cols, QueryOperation qo) {
        return builder.getListSentence(table, reader, cols, qo);
    }

    public SentenceList getListWithTimeSentence(SerializerRead reader, java.util.Date begin, java.util.Date end, QueryOperation qo) {
        return builder.getListWithTimeSentence(table, reader, begin, end, qo);
    }

    public SentenceList getListByParentSentence(I_ParentNode parentNode, Class parentClass, SerializerRead reader, QueryOperation qo) {
        return builder.getListByParentSentence(table, parentNode, parentClass, reader, qo);
    }

    public SentenceList getQuerySentence(QBFParameters parameters, SerializerRead idwriter, QueryOperation qo) {
        return builder.getQuerySentence(table, parameters, idwriter, qo);
    }

    /**
     * The reader comes first here, but the builder takes table, cols, parameters and then the
     * reader, so the arguments are reordered; swapping either side would pass the wrong values.
     */
    public SentenceList getQuerySentence(SerializerRead idwriter, int[] cols, QBFParameters parameters) {
        return builder.getQuerySentence(table, cols, parameters, idwriter);
    }

    /**
     * Same reordering as the overload above, with qo passed last.
     */
    public SentenceList getQuerySentence(SerializerRead idwriter, int[] cols, QBFParameters parameters, QueryOperation qo) {
        return builder.getQuerySentence(table, cols, parameters, idwriter, qo);
    }

    /**
     * Exposes the builder so callers can reach methods such as getSecurityFilter that this wrapper
     * does not forward.
     */
    public I_TableSentenceBuilder getBuilder(){
        return this.builder;
    }
}
