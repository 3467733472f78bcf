/*
 * Reads a text file from the app's assets as UTF-8 through the application instance and returns
 * its contents as one string.
 */
package com.welvotec.lib.basic;

import android.content.res.AssetManager;

import com.welvotec.lib.base.BaseApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

	/**
	 * 读取asset目录下的Json文件
	 *
	 * @param fileName json文件名
	 * @return json文件的内容
	 */
	public static String getJsonFromAssets(String fileName) {
		//将json数据变成字符串
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bufferedReader = null;
		try {
			//获取assets资源管理器
			AssetManager assetManager = BaseApp.sInstance.getAssets();
			//通过管理器打开文件并读取
			InputStream in = assetManager.open(fileName);
			bufferedReader = new BufferedReader(new InputStreamReader(in, "utf-8"));
			String line;
			// readLine strips line breaks, so the lines are joined without separators.
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
			return stringBuilder.toString();
		} catch (IOException e) {
			e.printStackTrace();
			// Any open or read failure gives null, unlike GetJsonDataUtil, which returns the text
			// read so far.
			return null;
		} finally {
			// The reader is still null when opening the asset failed, so there is nothing to
			// close.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
