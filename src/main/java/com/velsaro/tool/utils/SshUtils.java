package com.velsaro.tool.utils;

import com.velsaro.tool.bean.monitor.MySftpProgressMonitor;
import com.velsaro.tool.exception.CustomException;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * ssh连接工具类，提供执行命令和上传，下载文件到远程服务器
 */
public class SshUtils {

	/**
	 * 创建ssh连接（使用完后，需要手动断开连接）
	 * @param host 远程服务器ip地址
	 * @param port 远程服务器端口号
	 * @param username 远程服务器用户名
	 * @param password 远程服务器密码
	 */
	public static Session genConnect(String host, int port, String username, String password) {
		try {
			JSch jsch = new JSch();
			Session session = jsch.getSession(username, host, port);
			if (StringUtil.isNotBlank(password)) {
				session.setPassword(password);
			}
			Properties config = new Properties();
			config.put("StrictHostKeyChecking", "no");
			session.setConfig(config);
			session.connect(5000);

			return session;
		} catch (JSchException e) {
			e.printStackTrace();
			throw new CustomException("创建ssh连接失败，请检查相应配置！");
		}
	}

	public static void disconnect(Session session) {
		try {
			session.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行远程命令
	 * @param host host 远程服务器ip地址
	 * @param port 远程服务器端口号
	 * @param username 远程服务器用户名
	 * @param password 远程服务器密码
	 * @param command 命令
	 */
	public static String execCmd(String host, int port, String username, String password, String command) {
		Session session = genConnect(host, port, username, password);
		try {
			String res = execCmd(session, command);
			return res;
		} finally {
			disconnect(session);
		}
	}

	/**
	 * 执行远程命令
	 * @param session ssh连接信息
	 * @param command 命令
	 */
	public static String execCmd(Session session, String command) {
		ChannelExec channel = null;
		try {
			channel = (ChannelExec) session.openChannel("exec");
			channel.setCommand(command);
			channel.setInputStream(null);
			channel.setErrStream(System.err, true);
			channel.connect();

			InputStream inputStream = channel.getInputStream();
			return IoUtils.inputStreamToStr(inputStream, true);
		} catch (Exception e) {
			e.printStackTrace();
			throw new CustomException("ssh执行命令失败！");
		} finally {
			try {
				channel.disconnect();
			} catch (Exception e) {}
		}
	}

    /**
     * 上传文件到远程服务器
     * @param host host 远程服务器ip地址
     * @param port 远程服务器端口号
     * @param username 远程服务器用户名
     * @param password 远程服务器密码
     * @param src 需要上传文件的字节流或源地址
	 * @param dst 上传后的目的地址
     */
    public static <T> void upload(String host, int port, String username, String password, T src, String dst) {
    	upload(host, port, username, password, src, dst, null);
	}
    
    /**
	 * 上传文件到远程服务器
	 * @param host host 远程服务器ip地址
	 * @param port 远程服务器端口号
	 * @param username 远程服务器用户名
	 * @param password 远程服务器密码
	 * @param src 需要上传文件的字节流或源地址
	 * @param dst 上传后的目的地址
	 * @param mySftpProgressMonitor 上传过程监听器
	 */
	public static <T> void upload(String host, int port, String username, String password, T src, String dst, MySftpProgressMonitor mySftpProgressMonitor) {
		Session session = genConnect(host, port, username, password);
		try {
			upload(session, src, dst, mySftpProgressMonitor);
		} finally {
			disconnect(session);
		}
	}

	/**
	 * 上传文件到远程服务器
	 * @param session ssh连接信息
	 * @param src 需要上传文件的字节流或源地址
	 * @param dst 上传后的目的地址
	 */
	public static <T> void upload(Session session, T src, String dst) {
		upload(session, src, dst, null);
	}
	
	/**
	 * 上传文件到远程服务器
	 * @param session ssh连接信息
	 * @param inputStream 需要上传文件的字节流
	 * @param dst 上传后的目的地址
	 * @param mySftpProgressMonitor 上传过程监听器
	 */
	public static void upload(Session session, InputStream inputStream, String dst, MySftpProgressMonitor mySftpProgressMonitor) {
		ChannelSftp channelSftp = genChannelSftp(session);
		try {
			if (mySftpProgressMonitor != null) {
				channelSftp.put(inputStream, dst, mySftpProgressMonitor, ChannelSftp.OVERWRITE);
			} else {
				channelSftp.put(inputStream, dst);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new CustomException("ssh上传文件失败！");
		} finally {
			closeChannelSftp(channelSftp);
		}
	}
	
	/**
	 * 上传文件到远程服务器
	 * @param session ssh连接信息
	 * @param src 需要上传文件的字节流或源地址
	 * @param dst 上传后的目的地址
	 * @param mySftpProgressMonitor 上传过程监听器
	 */
	public static <T> void upload(Session session, T src, String dst, MySftpProgressMonitor mySftpProgressMonitor) {
		InputStream inputStream = null;
		if (src.getClass().equals(String.class)) {
			inputStream = IoUtils.fileToInputStream((String) src);
		} else if (src.getClass().toString().contains("InputStream")) {
			inputStream = (InputStream) src;
		} else {
			throw new CustomException("需要上传文件的格式错误，只能是文件路径和输入流！");
		}
		upload(session, inputStream, dst, mySftpProgressMonitor);
	}

	/**
	 * 下载文件到本地服务器
	 * @param src 需要下载的源地址
	 * @param dst 下载文件的目标地址
	 * @param host 远程服务器ip地址
	 * @param port 远程服务器端口号
	 * @param username 远程服务器用户名
	 * @param password 远程服务器密码
	 */
	public static void download(String host, int port, String username, String password, String src, String dst) {
		download(host, port, username, password, src, dst, null);
	}
	
	/**
	 * 下载文件到本地服务器
	 * @param src 需要下载的源地址
	 * @param dst 下载文件的目标地址
	 * @param host 远程服务器ip地址
	 * @param port 远程服务器端口号
	 * @param username 远程服务器用户名
	 * @param password 远程服务器密码
	 * @param mySftpProgressMonitor 下载过程监听器
	 */
	public static void download(String host, int port, String username, String password, String src, String dst, MySftpProgressMonitor mySftpProgressMonitor) {
		Session session = genConnect(host, port, username, password);
		try {
			download(session, src, dst, mySftpProgressMonitor);
		} finally {
			disconnect(session);
		}
	}
	
	/**
	 * 下载文件到服务器内存
	 * @param host 远程服务器ip地址
	 * @param port 远程服务器端口号
	 * @param username 远程服务器用户名
	 * @param password 远程服务器密码
	 * @param src 需要下载的源地址
	 */
	public static ByteArrayOutputStream downloadToStream(String host, int port, String username, String password, String src) {
		return downloadToStream(host, port, username, password, src, null);
	}
	
	/**
	 * 下载文件到服务器内存
	 * @param host 远程服务器ip地址
	 * @param port 远程服务器端口号
	 * @param username 远程服务器用户名
	 * @param password 远程服务器密码
	 * @param src 需要下载的源地址
	 * @param mySftpProgressMonitor 下载过程监听器
	 */
	public static ByteArrayOutputStream downloadToStream(String host, int port, String username, String password, String src, MySftpProgressMonitor mySftpProgressMonitor) {
		Session session = genConnect(host, port, username, password);
		try {
			return downloadToStream(session, src, mySftpProgressMonitor);
		} finally {
			disconnect(session);
		}
	}
	
	/**
	 * 下载文件到本地服务器
	 * @param session ssh连接信息
	 * @param src 需要下载的源地址
	 * @param dst 下载文件的目标地址
	 */
	public static void download(Session session, String src, String dst) {
		download(session, src, dst, null);
	}

	/**
	 * 下载文件到本地服务器
	 * @param session ssh连接信息
	 * @param src 需要下载的源地址
	 * @param dst 下载文件的目标地址
	 * @param mySftpProgressMonitor 下载过程监听器
	 */
	public static void download(Session session, String src, String dst, MySftpProgressMonitor mySftpProgressMonitor) {
		ChannelSftp channelSftp = genChannelSftp(session);
		try {
			if (mySftpProgressMonitor != null) {
				channelSftp.get(src, dst, mySftpProgressMonitor, ChannelSftp.OVERWRITE);
			} else {
				channelSftp.get(src, dst);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new CustomException("ssh下载文件失败！");
		} finally {
			closeChannelSftp(channelSftp);
		}
	}
	
	/**
	 * 下载文件到服务器内存中
	 * @param session ssh连接信息
	 * @param src 需要下载的源地址
	 */
	public static ByteArrayOutputStream downloadToStream(Session session, String src) {
		return downloadToStream(session, src, null);
	}
	
	/**
	 * 下载文件到服务器内存中
	 * @param session ssh连接信息
	 * @param src 需要下载的源地址
	 * @param mySftpProgressMonitor 下载过程监听器
	 */
	public static ByteArrayOutputStream downloadToStream(Session session, String src, MySftpProgressMonitor mySftpProgressMonitor) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		ChannelSftp channelSftp = genChannelSftp(session);
		try {
			if (mySftpProgressMonitor != null) {
				channelSftp.get(src, outStream, mySftpProgressMonitor, ChannelSftp.OVERWRITE, 0L);
			} else {
				channelSftp.get(src, outStream);
			}
			return outStream;
		} catch (Exception e) {
			e.printStackTrace();
			throw new CustomException("ssh下载文件失败！");
		} finally {
			closeChannelSftp(channelSftp);
		}
		
	}

	/**
	 * 创建ChannelSftp连接
	 */
	private static ChannelSftp genChannelSftp(Session session) {
		try {
			ChannelSftp channelSftp = (ChannelSftp) session.openChannel("sftp");
			channelSftp.connect();
			return channelSftp;
		} catch (JSchException e) {
			e.printStackTrace();
			throw new CustomException("创建sftp连接失败！");
		}
	}

	/**
	 * 关闭ChannelSftp连接
	 */
	private static void closeChannelSftp(ChannelSftp channelSftp) {
		try {
			channelSftp.quit();
		} catch (Exception e) {}

		try {
			channelSftp.disconnect();
		} catch (Exception e) {}

	}
}
