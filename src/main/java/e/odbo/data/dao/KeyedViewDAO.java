/*
 * Adds key lookup and parent-based listing to a view DAO whose SQL text subclasses supply. Both
 * find and the parent listing bind parameters through the writer from getKeySerializerWrite and
 * read rows back through this object's readValues. The find sentence is built on first use and
 * reused after that, while the parent listing builds a new sentence on each call.
 */
package e.odbo.data.dao;

import com.telvozo.data.basic.BasicException;
import com.telvozo.data.loader.I_Session;
import com.telvozo.data.loader.sentence.PreparedSentence;
import com.telvozo.data.loader.sentence.SentenceFind;
import com.telvozo.data.loader.serialize.DataWrite;
import com.telvozo.data.loader.serialize.serializer.SerializerWrite;

import e.odbo.data.bean.CompositeKey;
import e.odbo.data.bean.IKeyed;
import e.odbo.data.sample.security.I_SecurityFilter;

import java.util.List;

public abstract class KeyedViewDAO<T,K> extends ViewDAO<T> implements IKeyed<K>{
	private SentenceFind findSentence;

	public KeyedViewDAO(I_Session session) {
		super(session);
	}

	public KeyedViewDAO(I_Session session, I_SecurityFilter filter) {
		super(session, filter);
	}
	public T find(IKeyed key) throws BasicException {
		return (T) getFindSentence().find(key);
	}
	
	public SentenceFind getFindSentence() {
	    if(findSentence == null){
	        // The sentence is built once, so getFindSQL and the key writer are read only on the
	        // first call; later calls reuse that result.
	        findSentence = new PreparedSentence(this.s, getFindSQL(), getKeySerializerWrite(), this);
	    }
		return findSentence;
	}
	
	

	public SerializerWrite<IKeyed> getKeySerializerWrite(){
		return new SerializerWrite<IKeyed>(){
			@Override
			public void writeValues(DataWrite dp, IKeyed obj) throws BasicException {
				// Parameters bind from index 1. A String or Integer key fills that single slot,
				// and a composite key fills slots 1 to size in order. For example, a composite of
				// "A" and 7 sets string 1 to A and int 2 to 7. Any other key type, or composite
				// part type, binds nothing for that slot.
				Object key = ((IKeyed)obj).getKey();
				if(key instanceof String){
					dp.setString(1, (String)key);
				} else if(key instanceof Integer){
					dp.setInt(1, (Integer) key);
					
				}else if(key instanceof CompositeKey){
					CompositeKey ck = (CompositeKey) ((IKeyed) obj).getKey();
					for(int i=1; i< ck.size()+1; i++){
						Object k = (ck).getKey(i - 1).getKey();
						if(k instanceof String){
							dp.setString(i, (String) k);
						} else if(k instanceof Integer){
							dp.setInt(i,(Integer) k);
						}
					}
				}
			}
		};
	}
	
	public List list(I_ParentNode node) throws BasicException{
		// Only a session platform equal to platformDB is accepted, and any other platform fails
		// before SQL is prepared. The node's parent key is the object handed to the key writer.
		if(!s.getPlatform().equals("platformDB")){
			throw new BasicException("this platform not suport yet.please tell admin");
		}
		
		return new PreparedSentence(this.s, getListParentSql(), getKeySerializerWrite(), this).list(node.getParentKey());
	}
	public abstract String getFindSQL();
	public abstract String getListSQL();
	public abstract String getListParentSql();
}
