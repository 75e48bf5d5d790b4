/*
 * Wire protobuf enum of five upload-stage event IDs, numbered 30001 to 30005, with getValue
 * returning each one's wire number.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.ProtoEnum;

public enum VideoUpoladEventID implements ProtoEnum
{
	MMSInitUploadSDKEvent(30001),
	MMSGetTokenEvent(30002),
	MMSPreUploadEvent(30003),
	MMSFileTransferEvent(30004),
	MMSReportUploadEvent(30005);

	public final int value;

	private VideoUpoladEventID(int value)
	{
		this.value = value;
	}

	@Override
	public int getValue()
	{
		return this.value;
	}


}
