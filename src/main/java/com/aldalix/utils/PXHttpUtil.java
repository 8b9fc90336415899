/*
 * Blocking helpers on the Apache HttpClient: HttpPost sends a form-encoded body, and HttpGet sends
 * a plain request. Each reads the whole response into one String, returns null on any exception
 * after logging it, and closes the reader in finally.
 */
package com.aldalix.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class PXHttpUtil {

	/**
	 * 发送POST请求
	 * @param path POST请求路径
	 * @param params 参数列表
	 * @return 响应内容
	 */
	public static String HttpPost(String path,List params){
		String result = null;
		BufferedReader reader = null;
		try{
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost();
			// A malformed path throws URISyntaxException, which lands in the catch and gives null.
			post.setURI(new URI(path));
			//将参数设置进 POST 请求的消息实体
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
			post.setEntity(entity);
			
			// A response with any status code, including errors, is read as a body. Only
			// exceptions produce null.
			HttpResponse response = client.execute(post);
			// Without a charset, the reader decodes with the platform default, whatever the
			// response declares.
			reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer strBuffer = new StringBuffer("");
			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks, so a body with the two lines a and b comes back as
				// ab.
				strBuffer.append(line);
			}
			result = strBuffer.toString();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * 发送GET请求
	 * @param path GET请求路径
	 * @return 响应内容
	 */
	public static String HttpGet(String path){
		String result = null;
		BufferedReader reader = null;
		try{
			HttpClient client = new DefaultHttpClient();
			HttpGet get= new HttpGet();
			// As in HttpPost, a malformed URI or any I/O error makes the method return null.
			get.setURI(new URI(path));
			
			HttpResponse response = client.execute(get);
			reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer strBuffer = new StringBuffer("");
			String line = null;
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line);
			}
			result = strBuffer.toString();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			 if(reader != null){
				 try {
					 reader.close();
				 }catch (IOException e) {
					         e.printStackTrace();
				 }
			}
		}
		return result;
	}
}
