/*
 * Copies Snort rule, map, configuration and preprocessor files into system directories, each
 * public method running one fixed bash command through Runtime.exec with cp under sudo -S. Each
 * public method follows the same sequence: append a heading to s.txt, start the process, write the
 * password line to its stdin, drain stdout and then stderr into s.txt, wait for exit, and add a
 * blank line. The Start object given to the constructor supplies the user name spliced into every
 * /home source path and the s.txt sink that all output goes to. The target directories must
 * already exist, since cp does not create them.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class Configure {
    /**
     * Shared Start object; its txt receives all process output and its utente is the path segment
     * after /home in every source path.
     */
    Start s;
    
    public Configure(Start st) throws IOException, InterruptedException {
        s = st;
    }
    
    /**
     * Wraps arg in single quotes so bash reads it as one literal word, turning each embedded quote
     * into '\'' (close quote, escaped quote, reopen); for example ab'c becomes 'ab'\''c', which
     * bash reads back as ab'c.
     */
    private static String shellQuote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }
    
    /**
     * Copies local.rules from the user's Scrivania folder into /etc/snort/rules, which must exist;
     * the source is the file Directory.createDir13 touches.
     */
    public void confSnort01() throws IOException, InterruptedException {
        s.txt.append("Configurazione directory sorgenti snort\n");
        System.out.println("Configurazione snort...\n");
        
        // Only cp runs as root; bash joins the quoted user name with the surrounding path text
        // into one word, so spaces or quotes in the name cannot split the path.
        String[] cmd = { "/bin/bash", "-c", "sudo -S " + "cp /home/"+shellQuote(s.utente)+"/Scrivania/local.rules /etc/snort/rules/local.rules" };
        Process pb = Runtime.getRuntime().exec(cmd);
        
        // sudo -S reads the password from stdin
        PrintWriter pw = new PrintWriter(pb.getOutputStream(), true);        
        // The PrintWriter was built with autoflush, so println pushes this line into the pipe at
        // once instead of leaving it buffered while the loop below waits on stdout.
        pw.println("<password>");
               
        BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));

        String line;
        // Stdout is read to end of file before stderr is opened, so in s.txt all normal output
        // comes before the error lines, whatever order they were written in.
        while ((line = input.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }

        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
        while ((line = error.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }
        input.close();
        error.close();
        // The exit status is discarded; a failed copy shows only through the stderr text appended
        // above.
        pb.waitFor();
        s.txt.append("\n");
        
               
    }
    
    /**
     * Copies sid.map to /etc/snort/sid-msg.map, overwriting any file already at that name, such as
     * the empty one Directory.createDir10 touches.
     */
    public void confSnort02() throws IOException, InterruptedException {
        s.txt.append("Configurazione directory sorgenti snort\n");
        System.out.println("Configurazione snort...\n");
        
        String[] cmd = { "/bin/bash", "-c", "sudo -S " + "cp /home/"+shellQuote(s.utente)+"/Scrivania/sid.map /etc/snort/sid-msg.map" };
        Process pb = Runtime.getRuntime().exec(cmd);
        
        PrintWriter pw = new PrintWriter(pb.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));

        String line;
        while ((line = input.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }

        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
        while ((line = error.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }
        input.close();
        error.close();
        pb.waitFor();
        s.txt.append("\n");
        
               
    }
    /**
     * Copies every name matching *.conf* from the source tree's etc folder into /etc/snort.
     */
    public void confSnort() throws IOException, InterruptedException {
        s.txt.append("Configurazione directory sorgenti snort\n");
        System.out.println("Configurazione snort...\n");
        
        // The glob is expanded by the unprivileged bash after cd, before sudo starts; with no
        // match bash passes the pattern literally and cp's error lands in s.txt. If cd fails, &&
        // skips sudo and the password line is never read.
        String[] cmd = { "/bin/bash", "-c", "cd /home/"+shellQuote(s.utente)+"/snortSrc/snort-2.9.18.1/etc/ && sudo -S " + "cp *.conf* /etc/snort" };
        Process pb = Runtime.getRuntime().exec(cmd);
        
        PrintWriter pw = new PrintWriter(pb.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));

        String line;
        while ((line = input.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }

        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
        while ((line = error.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }
        input.close();
        error.close();
        pb.waitFor();
        s.txt.append("\n");
        
               
    }
    /**
     * Same steps as confSnort, copying the *.map files instead.
     */
    public void confSnort2() throws IOException, InterruptedException {
        s.txt.append("Configurazione directory sorgenti snort\n");
        System.out.println("Configurazione snort...\n");
        
        String[] cmd = { "/bin/bash", "-c", "cd /home/"+shellQuote(s.utente)+"/snortSrc/snort-2.9.18.1/etc/ && sudo -S " + "cp *.map /etc/snort" };
        Process pb = Runtime.getRuntime().exec(cmd);
        
        PrintWriter pw = new PrintWriter(pb.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));

        String line;
        while ((line = input.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }

        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
        while ((line = error.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }
        input.close();
        error.close();
        pb.waitFor();
        s.txt.append("\n");
        
               
    }
    
    public void confSnort3() throws IOException, InterruptedException {
        s.txt.append("Configurazione directory sorgenti snort\n");
        System.out.println("Configurazione snort...\n");       
        // The trailing newline only ends the bash command line and does not change what cp
        // receives.
        String[] cmd = { "/bin/bash", "-c", "cd /home/"+shellQuote(s.utente)+"/snortSrc/snort-2.9.18.1/etc/ && sudo -S " + "cp *.dtd /etc/snort\n" };
        Process pb = Runtime.getRuntime().exec(cmd);

        PrintWriter pw = new PrintWriter(pb.getOutputStream(), true);
        
        pw.println("<password>");
               
        BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));

        String line;
        while ((line = input.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }

        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
        while ((line = error.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }
        input.close();
        error.close();
        pb.waitFor();
        s.txt.append("\n");
        
    }
    
    /**
     * Copies the built dynamic preprocessor files into /usr/local/lib/snort_dynamicpreprocessor/,
     * which must already exist.
     */
    public void confSnort4() throws IOException, InterruptedException {
        s.txt.append("Configurazione directory sorgenti snort\n");
        System.out.println("Configurazione snort...\n");
        
        // The * skips dot files, and cp without -r omits any subdirectory with an error in s.txt
        // while still copying the plain files.
        String[] cmd = { "/bin/bash", "-c", "cd /home/"+shellQuote(s.utente)+"/snortSrc/snort-2.9.18.1/src/dynamic-preprocessors/build/usr/local/lib/snort_dynamicpreprocessor/ && sudo -S " + "cp * /usr/local/lib/snort_dynamicpreprocessor/" };
        Process pb = Runtime.getRuntime().exec(cmd);
        
        PrintWriter pw = new PrintWriter(pb.getOutputStream(), true);        
        pw.println("<password>");
               
        BufferedReader input = new BufferedReader(new InputStreamReader(pb.getInputStream()));

        String line;
        while ((line = input.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }

        BufferedReader error = new BufferedReader(new InputStreamReader(pb.getErrorStream()));
        while ((line = error.readLine()) != null) {
            s.txt.append(line);
            s.txt.append("\n");
        }
        input.close();
        error.close();
        pb.waitFor();
        s.txt.append("\n");
        
               
    }
}
