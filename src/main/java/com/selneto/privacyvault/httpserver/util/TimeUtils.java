/*
 * Formats timestamps with caller-supplied patterns and builds Chinese relative-time labels.
 * timeCompare gets the current time through getTime and parses it and the caller's string with one
 * fixed pattern, so the input must use that pattern. Neither method reads its Context parameter.
 */
package com.selneto.privacyvault.httpserver.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	
	public static String formatDateToStr(long timeStamp, String dateformat) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeStamp);
		return formatDateToStr(calendar.getTime(), dateformat);
	}
	
	public static String formatDateToStr(Date date, String dateformat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		return sdf.format(date);
	}
	/**
   	 * 获取当前时间
   	 *
   	 */
   	public static String getTime(Context context){
   		String time="";
   		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
   		Date curDate = new Date();
   		time=sdf.format(curDate);
   		
   		return time;
   	} 
   	
   	/**
     * 计算当前时间与给定时间的差，返回相对时间描述
     *
     */
   	public static String timeCompare(Context context,String time){
   	 	String timeShow="";
   	 	DateFormat sdf = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
   		//当前时间
   		String time1=getTime(context);
   	 	try {
   			Date d1 = sdf.parse(time1);
   			Date d2 = sdf.parse(time);
   			//毫秒 
   			long diff = d1.getTime() - d2.getTime();
   			
   			// Years, months and weeks all come from whole days, using fixed lengths of 365, 30 and
   			// 7 days, while hours and minutes are what remains after whole days and hours.
   			long days = diff / (1000 * 60 * 60 * 24);
   			long years=days/365;
   			long month=days/30;
   			long weeks=days/7;
   			
   			long hours = (diff - days * (1000 * 60 * 60 * 24))
   					/ (1000 * 60 * 60);
   			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
   					* (1000 * 60 * 60))
   					/ (1000 * 60);
   			/**
   			* 按每年365天算
   			*/
   			if(years!=0){
   				timeShow=years+"年"+"前";
   			}
   			else if(month!=0){
   				timeShow=month+"月"+"前";
   			}
   			else if(weeks!=0){
   				timeShow=weeks+"周"+"前";
   			}
   			else{
   				if(days!=0){
   					timeShow+=days+"天";
   				}
   				if(hours!=0){
   					timeShow+=hours+"小时";
   				}
   				// Exactly one day always becomes 昨天 and drops the hours. Otherwise 3 days, 2 hours
   				// and 15 minutes gives "3天2小时15分钟前", and under a minute with nothing else gives
   				// 刚刚.
   				if(days==1){
   					timeShow="昨天";
   				}else{
   					if(minutes<1){
   						timeShow=timeShow.isEmpty()?"刚刚":timeShow+"前";
   					}else{
   						timeShow+=minutes+"分钟"+"前";
   					}
   				}
   			}
   		} catch (Exception e) {
   		}
   		
   		return timeShow;
   	 }
}
