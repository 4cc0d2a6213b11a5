/*
 * Holds one search keyword as a serializable value, readable either through the public field or
 * through the accessor pair.
 */
package cn.melmerex.ott.ui.search;

import java.io.Serializable;

public class RecordContent implements Serializable{
	public String keyword;
	public String getKeyWord(){
		return keyword;
	}
	public void setKeyWord(String keyword){
		this.keyword = keyword;
	}
}
