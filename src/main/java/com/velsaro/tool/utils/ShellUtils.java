/*
 * Runs local processes and returns a success flag or the captured standard output. Each runner
 * starts a StreamGobbler thread on stderr, and the boolean execCmd starts one on stdout too, so
 * the process does not block on a full pipe. The String execCmd variants read all of stdout and
 * then wait for exit, returning the output on exit 0 and MsgStatusEnum.ERROR's string otherwise.
 * ping, verifyDns and getHostResTime build on the array variant. execCurl returns stdout without
 * waiting for the exit code.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.bean.StreamGobbler;
import com.velsaro.tool.bean.enumeration.MsgStatusEnum;
import com.velsaro.tool.exception.CustomException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * shell工具类
 */
public class ShellUtils {
	
	/**
	 * 执行命令
	 * 
	 * @param isLog 是否打印日志
	 * @return true为成功，false为失败
	 */
	public static boolean execCmd(String command, boolean isLog) {
        try {
            // exec(String) splits the command on whitespace and runs it without a shell, so
            // quotes, pipes and redirects are not interpreted.
            Process p = Runtime.getRuntime().exec(command);
            //处理ErrorStream的线程  
            //需要读取线程输出流，如果不读取线程输出流，线程可能会阻塞  
            StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "ERROR", isLog);              
            // Both gobblers must be running before waitFor, so neither output pipe fills up while
            // the process runs.
            errorGobbler.start();  
            //处理InputStream的线程  
            StreamGobbler outGobbler = new StreamGobbler(p.getInputStream(), "STDOUT", isLog);  
            outGobbler.start();  
            //等待Process运行结束  
            int exitValue = p.waitFor();
            if (0 != exitValue) {
            	return false;
            }
            return true;
        } catch (Exception e) {  
        	e.printStackTrace();
        	return false;
        }
    }
	
	/**
	 * 执行命令并输出
     *
     * @param command linux或unix操作系统下的shell命令
     * @return 返回linux或unix操作系统控制台执行命令后回显的内容
	 */
	public static String execCmd(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            new StreamGobbler(process.getErrorStream(), "ERROR", false).start();
            // Reads to end of stream, which ends when the process closes stdout; only after that
            // does waitFor collect the exit code.
            String output = IoUtils.inputStreamToStr(process.getInputStream(), true);
            int exitValue = process.waitFor();
            if (0 == exitValue) {
                return output;
            } else {
                // On a non-zero exit the output is dropped and the ERROR constant's string is
                // returned, so callers must check for that value rather than null.
                return MsgStatusEnum.ERROR.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the boolean variant, start or read failures are thrown as CustomException.
            throw new CustomException("执行shell命令失败！");
        }
    }
	
	/**
	 * 按参数数组执行命令并输出
	 *
	 * @param command 命令及其参数，每个元素作为一个独立参数
	 * @return 返回控制台执行命令后回显的内容
	 */
	private static String execCmd(String[] command) {
        try {
            // Each array element is passed as its own argument without splitting, so a host
            // containing spaces stays one argument.
            Process process = Runtime.getRuntime().exec(command);
            new StreamGobbler(process.getErrorStream(), "ERROR", false).start();
            String output = IoUtils.inputStreamToStr(process.getInputStream(), true);
            int exitValue = process.waitFor();
            if (0 == exitValue) {
                return output;
            } else {
                return MsgStatusEnum.ERROR.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("执行shell命令失败！");
        }
    }
	
	/**
	 * ping命令
	 */
	public static String ping(String host) {
		// -c1 sends one echo request, and "--" ends option parsing so the host is always taken as
		// the target even if it starts with a dash.
		return execCmd(new String[] {"ping", "-c1", "--", host});
	}
	
	/**
	 * 验证dns解析是否正常
	 * @param host 域名
	 * @param ip ip地址
	 */
	public static boolean verifyDns(String host, String ip) {
		String ping = ping(host);
		if (StringUtil.isNotBlank(ping)) {
			// Ping output normally echoes the resolved address, so a match means the name resolved
			// to ip. Note that a failed ping yields the non-blank ERROR string, which is also
			// searched here.
			return ping.contains(ip);
		}
		return false;
	}
	
	/**
	 * 获取ping的响应时间
	 */
	public static Double getHostResTime(String host) {
		try {
			String ping = ping(host);
			// The ERROR string and output without a reply contain no "time=", so both give null.
			if (StringUtil.isNotBlank(ping) && ping.contains("time=")) {
				ping = ping.substring(ping.indexOf("time=") + "time=".length());
				// Example: "... time=12.3 ms" becomes "12.3 ms..." after the previous cut and then
				// "12.3" here, which is parsed as 12.3. Only the first reply is read.
				ping = ping.substring(0, ping.indexOf(" ms"));	
				return Double.valueOf(ping);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return null;
	}

	/**
	 * 执行curl命令
	 */
    public static String execCurl(String... cmds) {
        // Every element is a separate argument, and the first is the program; nothing restricts it
        // to curl.
        ProcessBuilder processBuilder = new ProcessBuilder(cmds);
        Process process = null;
        try {
            process = processBuilder.start();
            new StreamGobbler(process.getErrorStream(), "ERROR", false).start();
            // Stdout is decoded with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                // A line separator is added after every line, so non-empty output always ends with
                // one.
                builder.append(System.getProperty("line.separator"));
            }
            // Returns once stdout closes, without waitFor, so the exit code is never checked.
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so null means the start or the read failed.
        return null;
    }
}
