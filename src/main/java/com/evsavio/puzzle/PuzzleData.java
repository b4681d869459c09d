/*
 * Holds saved puzzle progress: a count of completed levels and a list of level ids finished with
 * three stars. toJson and loadFromJson convert it to and from a version "1.1" JSON object in which
 * the three-star list is a colon-joined string. mergeData combines two records by taking the
 * larger count and the union of ids.
 */
package com.evsavio.puzzle;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PuzzleData {
	private int completedLevels = 0;
	private ArrayList<Integer> threeStarLevels = new ArrayList<Integer>();
	
	public PuzzleData() {
	}
	
	public PuzzleData(JSONObject json){
		loadFromJson(json);
	}
	
	/**
	 * Returns true when every id of each list appears in the other, so order and repeats do not
	 * matter. For example, [1,2,2] and [2,1] match, but [1,2] and [1] do not.
	 */
	private boolean containsAllLevels(ArrayList<Integer> l1, ArrayList<Integer> l2){
		boolean b = false;
		
		for (Integer i1: l1){
			boolean found = false;
			for (Integer i2: l2){
				if(i1.intValue() == i2.intValue()){
					found = true;
				}
			}
			if(!found){
				return b;
			}
		}
		
		for (Integer i3: l2){
			boolean found = false;
			for (Integer i4: l1){
				if(i3.intValue() == i4.intValue()){
					found = true;
				}
			}
			if(!found){
				return b;
			}
		}
		
		return true;
	}
	
	/**
	 * Empty tokens are dropped, so ":3:7" gives [3,7] and "" gives an empty list. A token that is
	 * not a number throws NumberFormatException.
	 */
	private ArrayList<Integer> parseLevelIds(String s){
		ArrayList<Integer> result = new ArrayList<Integer>();
		String[] l = s.split(":");
		
		for (String st: l){
			if (st.length() > 0) result.add(Integer.valueOf(st));
		}
		
		return result;
	}
	
	/**
	 * For example, counts 5 and 8 with ids [1,2] and [2,4] give 8 and [1,2,4]. Ids from d1 come
	 * first, in a new list copied from d1's.
	 */
	public static PuzzleData mergeData(PuzzleData d1, PuzzleData d2){
		PuzzleData result = new PuzzleData();
		
		int levels;
		if(d1.getCompletedLevels()>d2.getCompletedLevels()){
			levels=d1.getCompletedLevels();
		}else{
			levels=d2.getCompletedLevels();
		}
		result.setCompletedLevels(levels);
		
		ArrayList<Integer> list = new ArrayList<Integer>(d1.getThreeStarLevels());
		for (Integer l2: d2.getThreeStarLevels()){
			boolean found = false;
			for (Integer l1: list){
				if(l1.intValue()==l2.intValue()){
					found=true;
				}
			}
			if(!found){
				list.add(l2);
			}
		}
		result.setThreeStarLevels(list);

		return result;
	}
	
	public int getCompletedLevels() {
		return completedLevels;
	}

	public void setCompletedLevels(int completedLevels) {
		this.completedLevels = completedLevels;
	}

	public void addThreeStarLevel(PuzzleLevel level){
		for (Integer l: threeStarLevels){
			if(l.intValue()==level.getId()){
				return;
			}
		}
		threeStarLevels.add(level.getId());
	}
	
	/**
	 * A string that does not parse is logged, and the fields are left unchanged.
	 */
	public void loadFromString(String json){
		try {
			loadFromJson(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Each id is prefixed with a colon, so [3,7] becomes ":3:7" and an empty list becomes an empty
	 * string.
	 */
	private String serializeLevelIds(){
		String result = "";

		Iterator<Integer> it = threeStarLevels.iterator();
		while (it.hasNext()){
			result=result+":"+it.next().intValue();
		}
				
		return result;		
	}
	
	public void setThreeStarLevels(ArrayList<Integer> threeStarLevels) {
		this.threeStarLevels = threeStarLevels;
	}

	public void loadFromJson(JSONObject json){
		if (json==null){
			return;
		}
		try{			
			// Only version "1.1" is read. Any other or absent version is logged and leaves both
			// fields as they were, and a missing key likewise leaves its field unchanged.
			if(json.has("version") && json.getString("version").equals("1.1")){				
				if(json.has("completedLevels")){
					completedLevels = json.getInt("completedLevels");
				}
				if(json.has("3StarCompletedLevels")){
					String levels = json.getString("3StarCompletedLevels");
					threeStarLevels = parseLevelIds(levels);
				}
			}else{
				Log.e("[COLD-PUZ-PuzzleData]", "json version is not present!");
			}			
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException here is rethrown as a RuntimeException that includes the source
			// object.
			throw new RuntimeException("json data has a syntax error: " + json, e);
		}
	}
	
	public void incrementCompletedLevels(){
		setCompletedLevels(completedLevels+1);
	}
	
	public ArrayList<Integer> getThreeStarLevels() {
		return threeStarLevels;
	}	
	
	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
		try {
			json.put("version", "1.1");			
			json.put("completedLevels", completedLevels);
			json.put("3StarCompletedLevels", serializeLevelIds());
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException("Error converting object data to JSONObject.", e);
		}
		return json;
	}
	
	@Override
	public boolean equals(Object arg0) {
		boolean b = false;
		
		if(arg0 instanceof PuzzleData){
			PuzzleData d1 = (PuzzleData)arg0;
			// completedLevels must match exactly, and the id lists must hold the same values in
			// any order.
			if((completedLevels == d1.getCompletedLevels()) && (containsAllLevels(d1.getThreeStarLevels(), threeStarLevels))){
				b=true;
			}
		}
		return b;
	}
	
	@Override
	public String toString(){
		String s = "";    	
		
		s += "PuzzleData: levels: "+getCompletedLevels() + ", 3StarLevels: "+serializeLevelIds();

    	return s;
	}
}
