/*
 * Stores and reads byte arrays as files whose names are hashed from a key such as a URL. Both save
 * and load pass the key through toHexKey, which combines String.hashCode with a second string hash
 * into one long written in hex. The same key therefore always maps to the same file name. Callers
 * supply the directory, normally getDirPath, and save creates it first.
 */
package com.evravik.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class FileCache
{
    protected String rootDir = "evravik";

	public FileCache(String rootDir)
	{
		this.rootDir = rootDir;
	}

	private void writeFile(String filePath, String file, byte[] data)
			throws IOException
	{
		// The path is plain concatenation, so filePath must end with a separator, as the result of
		// getDirPath does.
		File dataFile = new File(filePath + file);
		if (!dataFile.exists())
		{
			dataFile.createNewFile();
		}
		// Opening the stream truncates any existing file, so saving the same key twice keeps only
		// the latest data.
		FileOutputStream is = new FileOutputStream(dataFile);
		try
		{
			is.write(data);
		}
		finally
		{
			is.close();
		}
	}

	private byte[] readFile(String filePath, String file)
	{
		String dataFilePath = filePath + file;
		File dataFile = new File(dataFilePath);
		// A missing file returns null, which load passes on as a cache miss.
		if (dataFile.exists())
		{
			InputStream is;
			try
			{
				is = new FileInputStream(dataFile);
			}
			catch (FileNotFoundException e1)
			{
				throw sneakyThrow(e1);
			}
			// Reads in 1 KB chunks until end of stream, and the buffer grows as needed.
			ByteArrayBuffer bab = new ByteArrayBuffer(1024);
			byte[] buf = new byte[1024];
			int read;
			do
			{
				try
				{
					read = is.read(buf);
				}
				catch (IOException e)
				{
					// I/O errors are rethrown unchecked through sneakyThrow, although this method
					// declares no exceptions.
					throw sneakyThrow(e);
				}
				if (read == -1)
				{
					break;
				}
				bab.append(buf, 0, read);
			}
			while(true);
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				throw sneakyThrow(e);
			}
			return bab.toByteArray();
		}
		else
		{
			return null;
		}
	}

	public long getAvailableBytes(File dir) throws IOException
	{
		if (dir.exists())
		{
			FileInputStream is = new FileInputStream(dir);
			try
			{
				return is.available();
			}
			finally
			{
				is.close();
			}
		}
		else
		{
			return 0;
		}
	}

	public String getDirPath()
	{
		return rootDir + "/";
	}

	public void makeDir(String filePath)
	{
		File dataDirFile = new File(filePath);
		if (!dataDirFile.exists())
		{
			// mkdir creates only the last path element, so the parent directory must already
			// exist.
			dataDirFile.mkdir();
		}
	}

	public void save(String filePath, String file, byte[] data)
			throws IOException
	{
		file = toHexKey(file);
		makeDir(filePath);
		writeFile(filePath, file, data);
	}

	public byte[] load(String filePath, String file) throws IOException
	{
		file = toHexKey(file);
		return readFile(filePath, file);
	}

	public int hashString(String string)
	{
		// For each character, the char is xored into the hash, which is then multiplied, with int
		// overflow wrapping. The shifts afterwards mix high bits into low bits and back.
		int hash = 0x811c9dc5;
		for (int x = 0; x < string.length(); x++)
		{
			hash ^= string.charAt(x);
			hash *= 0x01000193;
		}
		hash += (hash << 13);
		hash ^= (hash >> 7);
		hash += (hash << 3);
		hash ^= (hash >> 17);
		hash += (hash << 5);
		return hash;
	}

	public long getDirSize(File dir)
	{
		long size = 0;
		if (dir.exists())
		{
			File[] list = dir.listFiles();
			for (int x = 0; x < list.length; x++)
			{
				if (list[x].isDirectory())
				{
					// Subdirectories are summed recursively; only file lengths are counted.
					size += getDirSize(list[x]);
				}
				else
				{
					size += list[x].length();
				}
			}
		}
		return size;
	}

	public void deleteRecursive(String filePath, String fileOrDirectory)
	{
		File fileOrDir = new File(fileOrDirectory);
		if (!fileOrDir.exists())
		{
			return;
		}
		if (fileOrDir.isDirectory())
		{
			File[] list = fileOrDir.listFiles();
			for (int x = 0; x < list.length; x++)
			{
				if (list[x].isDirectory())
				{
					// Children are deleted before their directory because File.delete fails on a
					// non-empty directory.
					deleteRecursive(filePath, list[x].getPath());
				}
				else
				{
					list[x].delete();
				}
			}
			fileOrDir.delete();
		}
		else
		{
			fileOrDir.delete();
		}
	}

	public long getKey(String urlString)
	{
		// String.hashCode is shifted into the upper 32 bits and the result of hashString is ORed
		// in.
		long key = (((long) urlString.hashCode()) << 32) | hashString(urlString);
		return key;
	}

	public boolean isCached(String filePath, String url)
	{
		String file = toHexKey(url);
		// Uses the same hex name as save, so it reports whether save has written this key into
		// filePath.
		file = filePath + file;
		File dataFile = new File(file);
		return dataFile.exists();
	}

	public String toHexKey(String url)
	{
		return Long.toHexString(getKey(url));
	}

	// 不经声明直接抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The generic cast is unchecked and erased at run time, so the checked exception is thrown
		// without being declared; the return type only lets callers write throw.
		throw (T) thrown;
	}
}
