/*
 * Starts an embedded Spring Boot application on a local port and stops it again, keeping the
 * running context in a static field that stop closes. A port probe decides whether to start at
 * all. main starts on port 8445.
 */
package th.go.dravovik.register;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

@SpringBootApplication
public class SmartService {
	
	static ConfigurableApplicationContext ctx;
	public static void main(String[] args)  {
		try {
			start(8445);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Returns true when something already listens on the port; then nothing starts and ctx is
	 * unchanged. It returns false after running a new context bound to localhost.
	 */
	public static boolean start(int portlocal) throws IOException 	{
		boolean inUse = isPortInUse("localhost", portlocal);
		if(inUse) {
			System.out.println(" port is Exist please kill pid of port :"+inUse);
		}else {
			System.out.println(" port is Available ");
			HashMap<String, Object> props = new HashMap<String, Object>();
			props.put("server.port", portlocal);
			props.put("server.address", "localhost");
			ctx =  new SpringApplicationBuilder()
			.sources(SmartServiceImpl.class)
			.properties(props)
			.run();
		}
		
		return inUse;
			
	}
	
	public static void stop(){
		try{
			
			// Closes the context from the latest start; if no start has run yet, ctx is null and
			// the resulting exception is printed and rethrown.
			ctx.close();
		}catch(Exception ex){
			ex.printStackTrace();
			// the caller must not show the service as stopped
			throw ex;
		}
		
	}
	
	
	/**
	 * Tries a TCP connection: success means the port is in use, and a SocketException, including a
	 * refused connection, means it is free. Other IOExceptions, such as an unknown host, reach the
	 * caller.
	 */
	public static boolean isPortInUse(String host,int port) throws IOException {

        boolean result = false;
        try (Socket ignored = new Socket(host, port)) {
        	result = true;
        } catch (SocketException ignored) {
            // nothing is listening on the port
        }

        return result;
    }
	
}
