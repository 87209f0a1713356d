/*
 * Holds data for sharing: a title name, description, remote picture, local resource id and local
 * picture path; getTitle joins name and content.
 */
package com.dralevex.app;

public class ShareModle {

	private String name;          //标题
	private String content;       //描述
	private String pic;            //图片
	private int resPic;                 //本地图片
	private String picLocalPath;  //图片本地地址


	private static final long serialVersionUID = -5534536105095669110L;
	
	private static final int THUMB_SIZE = 150;
  
   /*get set 方法*/
	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	
	public String getPicLocalPath() {
		return picLocalPath;
	}

	public String getTitle() {
		// Joins with one space; for example "Gold" and "Today" give "Gold Today", and a null field
		// prints as "null".
		return name + " " + content ;
	}

	public void setResPic(int resPic) {this.resPic = resPic;}

	
}
