/*
 * Gson model of a channel, with each field bound to its JSON key; list is typed Object, so Gson
 * fills it with generic maps, lists or primitives.
 */
package app.channel.model;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo
{
	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String name;
	@SerializedName("subjectId")
	public int subjectId;
	@SerializedName("type")
	public int type;
	@SerializedName("orderNo")
	public int orderNo;
	@SerializedName("feedPage")
	public int feedPage;
	@SerializedName("list")
	public Object list;

}
