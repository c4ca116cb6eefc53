/*
 * Reads a whole text file into one string after choosing a charset. A byte-order mark picks UTF-8
 * or a UTF-16 variant; otherwise a byte scan picks UTF-8 only when it finds a complete three-byte
 * UTF-8 sequence, and GBK in every other case. Each line gets a trailing "\n", and on any
 * exception the text gathered so far is returned.
 */
package com.selneto.privacyvault.music;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConvertFileCode{
	//字符转码
	public  String converfile(String file_str){
		File file=new File(file_str);
		String str="";
		FileInputStream in = null;
		BufferedInputStream in_mark=null;
		BufferedReader reader=null;
		try {
			in = new FileInputStream(file);
			in_mark=new BufferedInputStream(in);
		    // The mark lets reset go back to byte 0 after peeking, so the reader sees the whole
		    // file; a UTF-8 BOM is skipped.
		    in_mark.mark(4);
			byte[] first3bytes = new byte[3];//The read(byte[] buffer) method reads some number of bytes from the input//
			// For a file shorter than three bytes the unread slots stay zero, which matches no
			// mark and sends the file to the content scan.
			in_mark.read(first3bytes);
			in_mark.reset();
			//utf-8的BOM为EF BB BF
			//UTF-16LE的BOM为FF FE
			//UTF-16BE的BOM为FE FF
			//utf-8,gbk/gb2312等可无BOM
			boolean utf8_bom=false;
			if(first3bytes[0] == (byte)0xEF && first3bytes[1] == (byte)0xBB && first3bytes[2] == (byte)0xBF){  
				in_mark.skip(3);
				reader = new BufferedReader(new InputStreamReader(in_mark, "utf-8"));  
				utf8_bom=true;
			}else if (first3bytes[0] == (byte)0xFF && first3bytes[1] == (byte)0xFE) {  
				// The stream is back at byte 0, and Java's "unicode" charset reads the FF FE mark
				// itself to choose the byte order.
				reader = new BufferedReader(new InputStreamReader(in_mark, "unicode"));  
			}else if (first3bytes[0] == (byte)0xFE && first3bytes[1] == (byte)0xFF) {  
				reader = new BufferedReader(new InputStreamReader(in_mark, "utf-16be"));
			}else if (first3bytes[0] == (byte)0xFF && first3bytes[1] == (byte)0xFF) {  
				reader = new BufferedReader(new InputStreamReader(in_mark, "utf-16le"));
			}
			int c1 = 0;
			boolean utf8_flag=false;
			// A BOM has already picked the reader; without one, the content decides between UTF-8 and GBK.
			if(reader==null){
				//检测会读取内容，之后需要回到开头
				in_mark.mark(Integer.MAX_VALUE);
				// The scan stops at 0xF0 or above, at a stray byte from 0x80 to 0xBF, or at a
				// broken pair, and a valid two-byte pair is passed over without a decision. Only a
				// lead byte from 0xE0 to 0xEF followed by two bytes from 0x80 to 0xBF sets the
				// flag, so E4 B8 AD picks UTF-8 while plain ASCII picks GBK.
				while((c1 = in_mark.read())!=-1){
					if(c1>=0xf0){
						utf8_flag= false;
						break;
					}
					if(0x80<=c1 && c1<=0xbf){
						utf8_flag= false;
						break;
					}else if(0xc0<=c1 && c1<=0xdf){
						utf8_flag= false;
						c1 = in_mark.read();
						if(0x80<=c1 && c1<=0xbf){
							utf8_flag= false;
							continue;
						}
						else{
							utf8_flag= false;
							break;
						}
					}else if(0xe0<=c1 && c1<=0xef){
						utf8_flag= true;
						c1 = in_mark.read();
						if(0x80<=c1 && c1<=0xbf){
							utf8_flag= false;
						}else{
							utf8_flag= false;
							break;
						}
						c1 = in_mark.read();
						if(0x80<=c1 && c1<=0xbf){
							utf8_flag= false;
						}else{
							utf8_flag= false;
							break;
						}
						//找到一个完整的三字节utf-8字符
						utf8_flag= true;
						break;
					}
				}
				in_mark.reset();
				if(utf8_flag){
					reader = new BufferedReader(new InputStreamReader(in_mark, "utf-8"));
				}
				else{
					reader = new BufferedReader(new InputStreamReader(in_mark, "GBK"));
				}
			}
				
			String temp = reader.readLine();  
			while (temp != null) {  
				// Line endings become "\n", and every line after the first is also printed to
				// standard output.
				str = str + temp + "\n"; 
				temp = reader.readLine();  
				if(temp==null){
					break;
				}
				System.out.println(temp);  
			}  
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(in_mark!=null){
				try {
					in_mark.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return str;
	}
}
