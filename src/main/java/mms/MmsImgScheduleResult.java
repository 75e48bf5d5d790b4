/*
 * Result of an image URL lookup, made of an integer code, a message and a url. message and url
 * start as empty strings. The two-argument constructor sets message to whatever it is given, null
 * included, and leaves url empty.
 */
package mms;

public class MmsImgScheduleResult {
	 public int code;
	 public String message = "";
	 public String url = "";	 

	public MmsImgScheduleResult(int tqmCode, String msg){
		code = tqmCode;
		message = msg;
	}	

	public MmsImgScheduleResult(){
	}

	@Override
	public String toString() {
		return "MMSImgScheduleResult{" + "code=" + code + ", msg='" + message + '\'' + ", url='" + url + '\'' + '}';
	}
}
