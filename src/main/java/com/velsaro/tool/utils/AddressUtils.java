/*
 * Calls the map web service over plain HTTP GET to get a walking distance, district data, a
 * geocoded coordinate or a city from coordinates. Each method builds a query URL by string
 * concatenation, reads the reply through a UTF-8 reader and parses it with fastjson. When a
 * request or a parse fails, each method returns a fixed fallback value instead of throwing.
 */
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import lombok.extern.slf4j.Slf4j;

/**
 * 地址工具类
 */
@Slf4j
public class AddressUtils {

	//官网申请的高德key 这里是自己申请  申请wen服务
	private static final String YT_TRIP_URL="http://restapi.amap.com/v3/direction/walking?key=YOUR_AMAP_KEY";

	/**
	 *
	 * @param currlng 当前定位经度
	 * @param currlat 当前定位纬度
	 * @param targetlng 目的地经度
	 * @param targetlat 目的地纬度
	 * @return 步行距离，失败时为0
	 */
	public static Integer calculationDistance(String currlng, String currlat, String targetlng, String targetlat){
		// Collects every reply line; after a successful parse the same variable is reused to hold
		// the distance text, so the final parseInt reads either that text or "0".
		String restDistance="";
		// Coordinates are appended as given, longitude before latitude, without URL encoding.
		String urlApi =YT_TRIP_URL+"&origin="+currlng+","+currlat+
				"&destination="+targetlng+","+targetlat;
		URL url=null;
		try {
			url = new URL(urlApi);
			// 读取URL的数据
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
			String result;
			while ((result = bufferedReader.readLine()) != null) {
				restDistance +=result ;
			}
			//格式化返回的json文本
			JSONObject jsonObject = JSONObject.parseObject(restDistance);
			// Any reply whose info field is not "ok" in any letter case (the service answers "OK")
			// gives a distance of 0, the same result as a network error.
			if(!"ok".equalsIgnoreCase(jsonObject.getString("info"))){
				return 0;
			}
			JSONObject route = jsonObject.getJSONObject("route");
			// Only the first route path is used; a reply with no route or an empty path list
			// throws inside the try and ends as a distance of 0.
			JSONObject paths =  (JSONObject)route.getJSONArray("paths").get(0);
			restDistance = paths.getString("distance");
			//关闭连接
			bufferedReader.close();
		} catch (Exception e) {
			log.error("网络异常，稍后重试", e);
			restDistance = "0";
		}
		return Integer.parseInt(restDistance);
	}

	/**
	 * 通过国家名字查询所对应的城市详细信息
	 * @return 接口返回的原始json，失败时为"fail"
	 */
	public static String getCityAllByCountry(String country,Integer hierarchy,String YT_KEY){
		String restCity="";
		String urlApi="http://restapi.amap.com/v3/config/district?keywords="+EncodeUtils.urlEncode(country)+"&subdistrict="+hierarchy+"&key="+YT_KEY+"";
		URL url=null;
		try {
			url = new URL(urlApi);
			// 读取URL的数据
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
			String result;
			while ((result = bufferedReader.readLine()) != null) {
				restCity += result;
			}
			// An empty reply and a reply with no districts both give "fail"; an exception instead
			// returns whatever text had been read so far, which may be empty.
			if("".equals(restCity)){return "fail";}
			//格式化返回的json文本
			JSONObject jsonObject = JSONObject.parseObject(restCity);
			JSONArray districts = jsonObject.getJSONArray("districts");
			if(ArrayUtils.isEmpty(districts)){
				return "fail";
			}
			//关闭连接
			bufferedReader.close();
		} catch (Exception e) {
			log.error("网络异常，稍后重试", e);
		}
		return restCity;
	}

	/**
	 * 通过地址查询坐标值
	 * @param addr 查询地址
	 * @return 返回经纬度
	 */
	public static String[] getCoordinate(String addr,String YT_KEY)  {
		// Fallback coordinate pair returned when the request or any parse fails; it is split the
		// same way as a real result.
		String location="114.085947,22.547";
		String url ="http://restapi.amap.com/v3/geocode/geo?key="+ YT_KEY +"&s=rsv3&address="+EncodeUtils.urlEncode(addr);
		URL url1=null;
		URLConnection httpsConn=null;
		InputStreamReader insr=null;
		BufferedReader br=null;
		try {
			url1 = new URL(url);
			httpsConn = url1.openConnection();//不使用代理
			if (httpsConn!=null) {
				insr = new InputStreamReader(httpsConn.getInputStream(),"UTF-8"); //转换UTF-8
				br = new BufferedReader(insr);
				String data = null;
				// Each line is parsed as a complete JSON object, so a reply spread over several
				// lines throws at the parse and leaves the fallback in place; with several
				// complete lines the last one wins.
				while ((data = br.readLine())!=null) {
					System.err.println("数据------>" + data);
					JSONObject jsonObject = JSONObject.parseObject(data);
					JSONArray geocodes = jsonObject.getJSONArray("geocodes");
					// Takes the comma-separated location of the first geocode only.
					location = JSONObject.parseObject(geocodes.get(0).toString()).get("location").toString();
				}
			}
			insr.close();
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return location.split(",");
	}

	/**
	 * 根据经纬度获取当前的城市名字
	 * @param lng   经度
	 * @param lat	纬度
	 * @param YT_KEY 地图秘钥
	 * @return [0]城市[1]城市代码
	 */
	public static String[] getCurrentCityByCoordinate(String lng,String lat,String YT_KEY) {
		String url="http://restapi.amap.com/v3/geocode/regeo?key="+YT_KEY+"&location="+lng+","+lat;
		URL u=null;
		// Default result, kept unless a reply line parses; it is also chosen when the province is
		// an empty array.
		String[] resultCity={"深圳市","0755"};
		try {
			u = new URL(url);
			BufferedReader in=new BufferedReader(new InputStreamReader(u.openStream(),"UTF-8"));
			String inputLine;
			while ((inputLine = in.readLine()) != null) {
				JSONObject resultJson = JSONObject.parseObject(inputLine).getJSONObject("regeocode").getJSONObject("addressComponent");
				// A field that arrives as an empty JSON array reads through getString as the text
				// "[]", so that case is tested alongside null and empty; otherwise the province
				// stands in for the city.
				if(resultJson.getString("city")!=null&&!resultJson.getString("city").isEmpty()&&!"[]".equals(resultJson.getString("city"))) {
					resultCity = new String[]{resultJson.getString("city"), resultJson.getString("citycode")};
				}else{
					resultCity= "[]".equals(resultJson.getString("province"))?new String[]{"深圳市", "0755"} :new String[]{resultJson.getString("province"), resultJson.getString("citycode")};
				}
			}
			in.close();
		} catch (Exception e) {
			log.error("坐标格式错误或不在查询范围", e);
		}
		return resultCity;
	}
}
