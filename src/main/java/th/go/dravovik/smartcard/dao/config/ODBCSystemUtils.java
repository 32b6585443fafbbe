/*
 * Lists ODBC data source names on Windows by running reg query against the machine-wide and the
 * per-user ODBC.INI registry keys. Each public method builds a new instance and calls getODBCDSNs,
 * which starts the command, reads its output on a StreamReader thread, waits for the process and
 * then the thread, and returns the names that thread collected. A failure is printed, and the
 * method returns whatever list exists at that point.
 */
package th.go.dravovik.smartcard.dao.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ODBCSystemUtils {

    private static final String COMMAND = "reg query ";
    private static final String HKEY_CURRENT_USER_ODBC_DSN = COMMAND + "HKEY_CURRENT_USER\\SOFTWARE\\ODBC\\ODBC.INI"; // odbc user dsn
    private static final String HKEY_LOCAL_MACHINE_ODBC_DSN = COMMAND + "HKEY_LOCAL_MACHINE\\SOFTWARE\\ODBC\\ODBC.INI"; // odbc system dsn

    public static List<String> getAllODBCDSNs() {
        // Machine entries come first, then user entries; a name found under both keys appears
        // twice.
        List<String> results = new ODBCSystemUtils().getODBCDSNs(HKEY_LOCAL_MACHINE_ODBC_DSN);
        results.addAll(new ODBCSystemUtils().getODBCDSNs(HKEY_CURRENT_USER_ODBC_DSN));
        return results;
    }

    public static List<String> getODBCSystemDSNs() {
        return new ODBCSystemUtils().getODBCDSNs(HKEY_LOCAL_MACHINE_ODBC_DSN);
    }

    public static List<String> getODBCUserDSNs() {
        return new ODBCSystemUtils().getODBCDSNs(HKEY_CURRENT_USER_ODBC_DSN);
    }

    private List<String> getODBCDSNs(final String command) {
        List<String> results = new ArrayList<>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(command);

            StreamReader reader = new StreamReader(process.getInputStream());
            // Reading starts before waitFor so output is drained while the command runs; join
            // after waitFor makes the reader's list complete and visible before getResult.
            reader.start();
            process.waitFor();
            reader.join();

            results = reader.getResult();
            process.getInputStream().close();
            process.getErrorStream().close();
            process.getOutputStream().close();
        } catch (Exception e) {
            // If exec, waitFor or join throws, results is still the empty list built at the start.
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Thread whose odbcsRegs list is filled only by run and read by the caller only after join.
     */
    static class StreamReader extends Thread {

        private BufferedReader is;
        private List<String> odbcsRegs;

        StreamReader(InputStream is) {
            this.is = new BufferedReader(new InputStreamReader(is));
            odbcsRegs = new ArrayList<>();
        }

        @Override
        public void run() {
            try {
                String line;
                while ((line = is.readLine()) != null) {
                    // Keeps the text after the last backslash, so a line ending in ODBC.INI\Sales
                    // adds Sales; lines with no backslash are skipped.
                    int startSlashIndex = line.lastIndexOf("\\");
                    if (startSlashIndex != -1) {
                        String odbcName = line.substring(startSlashIndex + 1, line.length());
                        odbcsRegs.add(odbcName);
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        List<String> getResult() {
            return odbcsRegs;
        }
    }
}
