/*
 * Describes one keynote: ids, timestamps, title, style, type, its catalog, linked resource ids,
 * episode, course, keypoints, subject and a list of named sections. Only resourceIds has a getter
 * here; the other fields are private.
 */
package com.vallenix.tutor.keynote.data;

import com.vallenix.tutor.common.data.IdName;

import java.util.List;

import unnamed.BaseModel;

public class KeynoteInfo extends BaseModel {
	private long id;
	private long updatedTime;
	private long createdTime;
	private String title;
	private String style;
	private String type;
	private String catalogId;//课件所在目录
	private List<String> resourceIds;
	
	private int episodeId;
	private String course;
	private List<Integer> keypointIds;
	private IdName subject;
	
	private List<Section> sections;
	static class Section extends BaseModel
	{
		private String name;
		private String editorResourceId;

		/**
		 * Private, so Section instances are created only from inside KeynoteInfo or by reflection.
		 */
		private Section() {}
	}
	
	public List<String> getResourceIds(){
		return resourceIds;
	}
}
