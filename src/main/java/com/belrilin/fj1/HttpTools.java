/*
 * Exchanges scores and rankings with a server through form-encoded POSTs and parses the JSON
 * replies into Data and Endless fields. sendScore and getRanking build parameter lists carrying
 * Data.userId and Data.password and pass them to send, which runs the request on a new thread and
 * reports through HttpCallBack. scoreCallBack and rankingCallBack parse the returned text and copy
 * the server's id and pass back into Data, so later requests carry them. getTime answers from the
 * device clock with no request.
 */
package com.belrilin.fj1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTools {
	public static final int TIMEOUT = 30*1000;
	/**
	 * Prefix for every request path; the fj1.server system property overrides the built-in
	 * default.
	 */
	public static final String URL_HEAD = System.getProperty("fj1.server", "http://www.studio.example/tyzj/");

	/**
	 * Each call starts its own thread, so the callback runs off the caller's thread. Any response
	 * body counts as success; the HTTP status is not checked. Any exception gives callback(-1,
	 * null), including one thrown by callback(100, ...), since that call sits inside the try.
	 */
	public static void send(final String url,final List<BasicNameValuePair> params,final HttpCallBack back) {
		new Thread() {
			public void run() {
				String urlHttpPost = URL_HEAD+url;
				Tools.log("**urlHttpPost**",urlHttpPost);
				String result = "";
				try {
					HttpPost postMethod = new HttpPost(urlHttpPost);
					// A null list sends a POST with no body.
					if(params != null){
						postMethod.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
					}
					HttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams().setParameter(  
							HttpConnectionParams.CONNECTION_TIMEOUT, TIMEOUT);// 连接超时     
					httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,   
							TIMEOUT);// 请求超时
					HttpResponse response = httpClient.execute(postMethod);
					result = EntityUtils.toString(
							response.getEntity(), "utf-8");
					Tools.log("**response**",result);
					back.callback(100,result);
				} catch (Exception e) {
					back.callback(-1,null);
				}
			}
		}.start();
	}
	/**
	 * Builds {time:seconds} from the device clock and calls back synchronously with 100;
	 * gameCallBackTime reads it back.
	 */
	public static void getTime(HttpCallBack back){
		Calendar c = Calendar.getInstance();
		String s = "{time:"+c.getTime().getTime()/1000+"}";
		back.callback(100, s);
	}
	/**
	 * Returns -1 if the text is not JSON or lacks an integer time.
	 */
	public static int gameCallBackTime(String s){
		int time = -1;
		try {
			JSONObject dataJsonAll = new JSONObject(s);
			time = dataJsonAll.getInt("time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return time;
	}
	public static void sendScore(int player,int score,HttpCallBack back){
		List<BasicNameValuePair> sendParams = new ArrayList<BasicNameValuePair>();
		sendParams.add(new BasicNameValuePair("id", ""+Data.userId));
		sendParams.add(new BasicNameValuePair("pass", ""+Data.password));
		sendParams.add(new BasicNameValuePair("player", ""+player));
		sendParams.add(new BasicNameValuePair("score", ""+score));
		HttpTools.send("score.php", sendParams, back);
	}
	/**
	 * True only when ok is positive, in which case the server's id and pass replace the stored
	 * ones; bad JSON or missing keys give false.
	 */
	public static boolean scoreCallBack(String s){
		try {
			JSONObject dataJsonAll = new JSONObject(s);
			int ok = dataJsonAll.getInt("ok");
			if(ok > 0){
				Data.userId = dataJsonAll.getInt("id");
				Data.password = dataJsonAll.getInt("pass");
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Asks for the 100 ranks from Endless.begin to begin + 99.
	 */
	public static void getRanking(int player,HttpCallBack back){
		List<BasicNameValuePair> sendParams = new ArrayList<BasicNameValuePair>();
		sendParams.add(new BasicNameValuePair("id", ""+Data.userId));
		sendParams.add(new BasicNameValuePair("pass", ""+Data.password));
		sendParams.add(new BasicNameValuePair("player", ""+player));
		sendParams.add(new BasicNameValuePair("begin", ""+Endless.begin));
		sendParams.add(new BasicNameValuePair("end", ""+(Endless.begin+99)));
		HttpTools.send("getph.php", sendParams, back);
	}
	/**
	 * Copies header fields into Endless, then rowCount entries of data as {player, score} rows. A
	 * JSONException partway leaves the earlier fields updated and returns false.
	 */
	public static boolean rankingCallBack(String s){
		try {
			JSONObject dataJsonAll = new JSONObject(s);
			int ok = dataJsonAll.getInt("ok");
			if(ok > 0){
				Data.userId = dataJsonAll.getInt("id");
				Data.password = dataJsonAll.getInt("pass");
				Endless.playerID = dataJsonAll.getInt("player");
				Endless.score = dataJsonAll.getInt("score");
				Endless.ranking = dataJsonAll.getInt("num");
				Endless.userNums = dataJsonAll.getInt("zsnum");
				Endless.rowCount = dataJsonAll.getInt("l");
				JSONArray a = dataJsonAll.getJSONArray("data");
			    for (int i = 0; i < Endless.rowCount; i++) {
			    	JSONObject o = (JSONObject)a.get(i);
			    	Endless.rankingDatas[i][0] = o.getInt("player");
			    	Endless.rankingDatas[i][1] = o.getInt("score");
			    }
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
