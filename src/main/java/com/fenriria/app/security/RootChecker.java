/*
 * Detects root access with two shell probes. isRooted first asks isSetuidBinary whether `which su`
 * finds a binary whose `ls -l` listing shows a setuid bit, and only if that fails runs `su -c id`.
 * Both probes read child-process output with a 4 KB buffer and return false on the exceptions they
 * catch.
 */
package com.fenriria.app.security;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Root检测
 */
public class RootChecker {
    public static final String TAG = "RootChecker";

    /**
     * 检测文件属性是否包含S位 ，拥有su权限
     */
    public static boolean isSetuidBinary(final String path) {
        boolean existWhich = true;
        Process p = null;
        try {
            // `which` prints the resolved path; empty output means the name was not found, and the
            // method then returns false.
            p = Runtime.getRuntime().exec(new String[]{"which", path});
            final BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            final char[] buf = new char[4 * 1024];
            final StringBuilder result = new StringBuilder();
            int count = 0;
            while ((count = reader.read(buf)) > 0) {
                result.append(buf, 0, count);
            }
            reader.close();
            existWhich = result.toString().length() > 0;



            if (existWhich) {
                ProcessBuilder processBuilder = new ProcessBuilder();
                // Trimming drops the trailing newline from which's output so ls receives the bare
                // path.
                processBuilder.command("ls", "-l", result.toString().trim());

                p = processBuilder.start();

                BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));

                final StringBuilder sb = new StringBuilder();

                while ((count = br.read(buf)) > 0) {
                    sb.append(buf, 0, count);
                }
                // The pattern needs an s or S with an x after it; for example, "-rwsr-xr-x root
                // root ... su" matches through the owner s and a later x.
                br.close();
                // 如果包含 S 位，说明可以执行 su 命令
                return sb.toString().trim().matches(".*[sS].*x.*");
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            if (p != null) {
                // By this point p refers to the ls process if it started, otherwise to the which
                // process.
                p.destroy();
            }
        }

        if(!existWhich){
            return false;
        }
        return true;
    }

    //su -c id 会提权成root
    public static boolean isRooted(){
        if(isSetuidBinary("su")){
            return true;
        }

        try {
            // If su cannot be started, exec throws IOException and the method returns false.
            Process p = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
            BufferedReader bf = new BufferedReader(new InputStreamReader(p.getInputStream()));
			char[] buf = new char[4 * 1024];
			final StringBuilder result = new StringBuilder();
			int count = 0;
			while ((count = bf.read(buf)) > 0) {
				result.append(buf, 0, count);
			}
			bf.close();


            String ret = result.toString();
            // Output such as "uid=0(root) gid=0(root)" means the command ran as root.
            if (ret.contains("uid=0")) {
                return true;
            }else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
