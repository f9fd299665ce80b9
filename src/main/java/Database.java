/*
 * Sets up and queries the MySQL database used with Snort by running the mysql client through bash.
 * openMysql, as root under sudo -S, creates the snort database, loads a schema file and creates
 * the snort user with its grants; openMysql2 then logs in as that user with the password openMysql
 * set and counts rows in table event. Each method writes one line to the child's stdin, closes it,
 * waits for exit, and only then appends stdout and then stderr to s.txt.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class Database {
    Start s;
    
    public Database(Start st) throws IOException, InterruptedException{
        s = st;
    }
    
    private static String shellQuote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }
    
    /**
     * The -e text closes its double quotes around the single-quoted user name and reopens them
     * after, so bash joins the three pieces into one argument whose lines are separate mysql
     * statements; a second run fails at create database because snort then exists.
     */
    public void openMysql() throws IOException, InterruptedException{
        
        s.txt.append("Versione snort...\n");
        System.out.println("Versione snort...\n");
        
        // The user name is quoted the same way as in Configure. The statements go to one
        // "mysql -u root", a line each, the schema from where step 25 unpacks barnyard2.
        String[] cmd2 = { "/bin/bash", "-c", "sudo -S "+"mysql -u root -e \"create database snort;\nuse snort;\nsource /home/\""+shellQuote(s.utente)+"\"/snortSrc/barnyard2-master/schemas/create_mysql\nCREATE USER 'snort'@'localhost' IDENTIFIED BY 'password';\ngrant create, insert, select, delete, update on snort.* to 'snort'@'localhost';\nexit\"" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        String password = "<password>";
        Writer toSudo = new OutputStreamWriter(pb2.getOutputStream());

        toSudo.write(password);
        toSudo.write("\n");

        // Closing stdin after the password tells the child that no more input follows.
        toSudo.close();
        
        // Output is read only after exit, and the exit status is not checked, so failures appear
        // only as stderr text in s.txt.
        pb2.waitFor();
        
        
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }

        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        s.txt.append("\n");       
    }
    
    /**
     * Depends on openMysql: it logs in as the snort user with the same password and reads table
     * event in database snort; if any is missing, mysql's error goes to s.txt.
     */
    public void openMysql2() throws IOException, InterruptedException{
        
        s.txt.append("Versione snort...\n");
        System.out.println("Versione snort...\n");
        
        String[] cmd2 = { "/bin/bash", "-c", "mysql -u snort -p -D snort -e \"select count(*) from event\"" };
        Process pb2 = Runtime.getRuntime().exec(cmd2);
        
        String password = "password";
        Writer toMysql = new OutputStreamWriter(pb2.getOutputStream());

        toMysql.write(password);
        toMysql.write("\n");

        toMysql.close();
        
        pb2.waitFor();
        
        
               
        BufferedReader input2 = new BufferedReader(new InputStreamReader(pb2.getInputStream()));

        String line2;
        while ((line2 = input2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }

        BufferedReader error2 = new BufferedReader(new InputStreamReader(pb2.getErrorStream()));
        while ((line2 = error2.readLine()) != null) {
            s.txt.append(line2);
            s.txt.append("\n");
        }
        input2.close();
        error2.close();
        s.txt.append("\n");
        
    }
    
}
