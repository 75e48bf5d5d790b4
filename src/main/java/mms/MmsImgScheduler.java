package mms;

import endpoint.EndPointServiceManager;

public class MmsImgScheduler {
	
	private static final int TQM_NO_INIT = -103;
	
	/**
	 * @param imgKey  key for mms image
	 * @param imgSize file size
	 * @param imgType image type
	 * @return schedule result, or an error result if the lookup throws
	 */
	public static MmsImgScheduleResult schedule(String imgKey, int imgSize, String imgType, boolean hostIsGa){
		// Any Throwable, including one thrown while getting the manager instance, becomes a
		// TQM_NO_INIT result instead of propagating.
		try{
			return EndPointServiceManager.getInstance().getImgUrlResult(imgKey, imgSize, imgType, hostIsGa);
		}catch (Throwable throwable){
			return new MmsImgScheduleResult(TQM_NO_INIT, throwable.toString());
		}
	}


}
