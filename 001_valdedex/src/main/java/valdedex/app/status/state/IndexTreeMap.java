/*
 * Keeps TreeMap key lookup alongside an ArrayList of the same values, so values can also be read
 * by position through getIndex. put, putAll and remove update both structures, and size counts the
 * list. sort reorders only the list and leaves key order untouched.
 */
package valdedex.app.status.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class IndexTreeMap<K, V extends Comparable> extends TreeMap<K, V>
{
	private ArrayList<V> intToV;
	
	public IndexTreeMap()
	{
		intToV = new ArrayList<V>();
	}
	
	@Override
	public void clear()
	{
		intToV.clear();
		super.clear();
	}
	
	public void sort()
	{
		Collections.sort(intToV);
	}
	
	public void sort(Comparator<? super V> comp)
	{
		Collections.sort(intToV, comp);
	}
	
	//Get the index'th value
	public synchronized V getIndex(int index)
	{
		return intToV.get(index);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public V put(K key, V value)
	{
		// A replaced value is removed from the list (the first element equal to it) and the new
		// value is appended. For example, put a=x, b=y, then a=z gives the list [y, z].
		V oldValue = super.put(key, value);
		if(oldValue != null)
		{
			intToV.remove(oldValue);
		}
		intToV.add(value);
		return oldValue;
	}
	
	@Override
	public void putAll(Map<? extends K, ? extends V> m)
	{
		for(Map.Entry<? extends K, ? extends V> anEntry : m.entrySet())
		{
			put(anEntry.getKey(), anEntry.getValue());
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public V remove(Object key)
	{
		V toRemove = super.remove(key);
		// For an absent key, super.remove returns null, so the list changes only if it holds a
		// null.
		intToV.remove(toRemove);
		return toRemove;
	}
	
	@Override
	public int size()
	{
		return intToV.size();
	}

	//The following operations are not supported
	public SortedMap<K, V> headMap(K arg0) 
	{
		throw new UnsupportedOperationException();
	}

	public SortedMap<K, V> subMap(K arg0, K arg1) 
	{
		throw new UnsupportedOperationException();
	}

	public SortedMap<K, V> tailMap(K arg0) 
	{
		throw new UnsupportedOperationException();
	}
}
