/*
 * Wire protobuf enum holding one upload scene ID, whose wire number 109 is returned by getValue.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.ProtoEnum;

public enum VideoUpoladrSceneID implements ProtoEnum
{
	VideoUpoladScene(109);

	public final int value;

	private VideoUpoladrSceneID(int value)
	{
		this.value = value;
	}

	@Override
	public int getValue()
	{
		return this.value;
	}


}
