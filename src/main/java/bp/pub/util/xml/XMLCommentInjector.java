/*
 * Collects the comment holders for value objects in the order they are added, together with one
 * root comment and a flag about using a single template. Callers fill it through the add and set
 * methods and read it back either by index or as the whole list.
 */
package bp.pub.util.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * 给vo字段添加注释
 * */
public class XMLCommentInjector {
	/**
	 * Duplicates are kept. The getter hands out this same list, so changes made through it show up
	 * here.
	 */
	private List<XMLCommentVO> xmlCommentVOList;
	private String rootComment;// 注解名称
	private boolean isUseOneTemplate;// 是否使用一个xml模板
	
	public XMLCommentInjector(){
		xmlCommentVOList = new ArrayList<XMLCommentVO>();
		isUseOneTemplate = false;
	}
	
	public void setUseOneTemplate(boolean isUseOneTemplate){
		this.isUseOneTemplate = isUseOneTemplate;
	}
	
	public boolean isUseOneTemplate(){
		return this.isUseOneTemplate;
	}
	
	public void setRootComment(String comment){
		rootComment = comment;
	}
	
	public String getRootComment(){
		return rootComment;
	}
	
	public void addXMLCommentVO(XMLCommentVO xmlCommentVO){
		xmlCommentVOList.add(xmlCommentVO);
	}
	
	public void addXMLCommentVOs(List<XMLCommentVO> xmlCommentVOs){
		// The argument must not be null. Its entries are appended in their own order after any
		// entries already present.
		for(int i=0; i<xmlCommentVOs.size(); i++){
			xmlCommentVOList.add(xmlCommentVOs.get(i));
		}
	}
	
	public List<XMLCommentVO> getXMLCommentVOs(){
		return xmlCommentVOList;
	}
	
	/**
	 * Throws IndexOutOfBoundsException unless index lies between zero and size minus one.
	 */
	public XMLCommentVO getXMLCommentVO(int index){
		return xmlCommentVOList.get(index);
	}
	
	public int getXMLCommentVOSize(){
		return xmlCommentVOList.size();
	}
}
