/*
 * Builds and maintains the flattened row list of a tree view of MyObject items linked by parent
 * id. The constructor moves the root (id 0) and, recursively, each of its descendants from the
 * input into list, setting levels and child counts. It then copies the result into initialList as
 * the full tree. open inserts a group's descendants, recursing into open subgroups, right after
 * the group in list; close removes its descendants currently in list. The shared cache is cleared
 * and refilled on each call.
 */
package com.jy365.tools;

import com.jy365.bean.MyObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TreeData {
	private List<MyObject> initial = null; // 当TreeData初始化时所要显示的数据，主要是一些根目录。
	private List<MyObject> initialList = new ArrayList<MyObject>(); // 进行完第二次初始化后用来存储所有符合条件的对象。
	private List<MyObject> list = null; // 用来在适配器内部进行展开和合拢
	private List<MyObject> cache = new ArrayList<MyObject>(); // 缓冲累

	/**
	 * 构造方法
	 * 
	 * @param withList
	 *            当TreeData初始化时所要显示的数据，主要是一些根目录。
	 * @param list
	 *            最终显示的TREEVIEW的数据源。
	 */
	public TreeData(List<MyObject> withList, List<MyObject> list) {
		this.list = list;
		this.initial = withList;
		initData();
	}

	/**
	 * 获得当前数据在LIST里面的位置
	 * 
	 * @param withObject
	 *            对应的内容模型
	 * @return
	 */
	public int getIndex(MyObject withObject) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == withObject.getId()) {
				return i;
			}
		}

		// An object not in list also gives 0, so open would then insert its children at position
		// 1.
		return 0;
	}

	/**
	 * 展开一个组组，然后把所有该组中所属于子节点取出，并放入CACHE数组中，再把所有的CACHE数组中的数据放到STATELIST中
	 * 
	 * @param object
	 */
	public void open(MyObject object) {
		setStatus(object, true);
		object.setOpen(true);
		cache.clear();
		// Sorting puts children first, then groups, so the backward scan in getChild2 visits
		// groups first.
		sort(initialList);
		getChild2(object); // 把关于父组的所有子对象取出，放到CACHE里面去
		list.addAll(getIndex(object) + 1, cache); // 在该父组后面再把CACHE中的内容分别加入LIST中去。
	}

	/**
	 * 在INITIALLIST中递归取出相应的子对象。
	 * 
	 * @param object
	 */
	public void getChild2(MyObject object) {
		if (object.isGroup()) {

			for (int i = initialList.size() - 1; i >= 0; i--) {
				MyObject ob = initialList.get(i);
				if (object.getId() == ob.getParentID()) {
					cache.add(ob);
					if (ob.isOpen()) {
						getChild2(ob);
					}
				}
			}

		}
	}

	public void setStatus(MyObject object, boolean status) {
		for (MyObject node : initialList) {
			if (object.getId() == node.getId()) {
				node.setOpen(status);
				break;
			}
		}
	}

	/**
	 * 合拢一个组组，把里面OBJECT属性设置为FALSE然后再把相对应的条目递归收集，然后在STATELIST中删除
	 * 
	 * @param object
	 */
	public void close(MyObject object) {

		setStatus(object, false);
		object.setOpen(false);
		cache.clear();
		// Collection finishes before removal starts, since catchObject iterates list itself.
		catchObject(object);

		for (MyObject cached : cache) {
			// Scanning backward keeps the remaining indexes valid after each removal.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (cached.getId() == list.get(i).getId()) {
					list.remove(list.get(i));
				}
			}
		}
	}

	/**
	 * 递归在STATELIST中收集相应的数据
	 * 
	 * @param object
	 */
	public void catchObject(MyObject object) {
		for (MyObject child : list) {
			if (child.getParentID() == object.getId()) {
				if (!child.isGroup()) {
					cache.add(child); // 如果是非组组的话，就会直接加入缓冲中
				} else {
					cache.add(child);
					catchObject(child); // 如果不是CHILD而是GROUP的话，就会进行递归，下钻以收集
				}
			}
		}
	}

	/**
	 * 进行当TREEVIEW初始化的时候的动作。
	 */
	public void initData() {
		sort(initial);
		// Only the first object with id 0 met from the end becomes the root; without one,
		// initialList gets just what list already held.
		for (int i = initial.size() - 1; i >= 0; i--) {
			if (initial.get(i).getId() == 0) {
				MyObject rootObject = initial.get(i);
				list.add(rootObject);
				initial.remove(rootObject);
				getChild(rootObject);

				break;
			}
		}
		initialList.addAll(list);
	}

	/**
	 * 递归把所有符合条件的相应的数据放INITIALLIST中
	 * 
	 * @param object
	 */
	public void getChild(MyObject object) {
		if (object.isGroup()) {
			int j = 0;
			// The scan runs backward over the sorted input: for children with ids 3, 5 and groups
			// 2, 4 the order is 4, 2, 5, 3, with each match's subtree added right after it.
			for (int i = initial.size() - 1; i >= 0; i--) {

				MyObject ob = initial.get(i);
				if (object.getId() == ob.getParentID()) {
					j++;
					ob.setLevel(object.getLevel() + 1);
					list.add(ob);
					System.out.println(ob.getText());
					getChild(ob);
				}
			}
			// account ends up as the number of direct children, not all descendants.
			object.setAccount(j);
		}
	}

	/**
	 * 进行排序，因为GROUP类型内容是排序在后面的，而CHILD类型是排序在前面的
	 * 
	 * @param mList
	 */
	public void sort(List<MyObject> mList) {
		ArrayList<MyObject> mArrayList = new ArrayList<MyObject>();
		mArrayList.addAll(mList);
		mList.clear();
		// Collections.sort is stable, so equal ids keep their order.
		Collections.sort(mArrayList, new SortByID());
		
		for (MyObject node : mArrayList) {
			if (!node.isGroup()) {
				mList.add(node);
			}
		}
		for (MyObject node : mArrayList) {
			if (node.isGroup()) {
				mList.add(node);
			}
		}

	}

	/**
	 * 按ID进行排序
	 */
	class SortByID implements Comparator<MyObject> {
		@Override
		public int compare(MyObject s1, MyObject s2) {
			return (Integer.valueOf(s1.getId())).compareTo(Integer.valueOf(s2
					.getId()));
		}
	}
}
