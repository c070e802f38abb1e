package com.fenronix.soa.server.engine.startup.console;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/*
 * Creates a StartScreenPanel for the loading process
 */

public class StartImagePanel extends JPanel
{

	/**
	 * Read while painting and sizing, so the first splash found sets the frame size before pack().
	 */
	private Image backgroundImage = null;//This image is the first default image; it is changed periodically while starting
	private static StartImagePanel panel = null;
	/**
	 * One frame for the whole process, created when the class loads, before any panel exists.
	 */
	private static JFrame fr = new JFrame();
	private volatile boolean keepgoing;
	private Vector<Image> images = new Vector<Image>();
	private URL u1, u2, u3;
	private static Properties serverProps = new Properties();
	private static String serverName, progressIconKey;
	private JLabel progressLabel = null;

	static {
		InputStream fis =null;
		try{
			// A missing resource gives a null stream, the load fails and is only printed, so both
			// properties stay null.
			fis = StartImagePanel.class.getResourceAsStream("/ServerProperties.xml");
			serverProps.loadFromXML(fis);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		serverName = serverProps.getProperty("SERVER_NAME");
		progressIconKey = serverProps.getProperty("PROGRESS_ICON");
	}
	
	/**
	 * Background thread that cycles through the splash images every five seconds
	 */
	class changeImageThread extends Thread
	{
		public void run()
		{	
			// The flag is checked only after a full pass over the images, so after stop() the
			// thread may keep going for up to 5 seconds per image.
			while ( keepgoing == true )
			{
				// With no images found this loop spins without sleeping until stop() is called.
				for ( int i=0; i< images.size(); i++ ){
					changeBackgroundImage( images.elementAt(i) );
					try{
						sleep(5000);
					}
					catch (Exception e){};
				}
			}
		}
	}
	
	void centerIt(){
		
	}
	
	/**
	 * Shows and centres the frame of the StartUpWindow,
	 * then starts cycling the splash images
	 */
	public void start()
	{
		fr.pack();
		fr.setVisible(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Centering uses the preferred size, e.g. a 1920x1080 screen and 400x300 splash gives
		// 760,390.
		fr.setLocation(dim.width/2-fr.getPreferredSize().width/2, dim.height/2-fr.getPreferredSize().height/2);
		keepgoing = true;
		new changeImageThread().start();
	}
	
	
	/**
	 * Stops cycling the images and hides the panel frame once started up
	 */
	public void stop()
	{	
		keepgoing = false;
		fr.setVisible(false);
	}
	
	
	/**
	 * Returns the single panel, creating it and setting up its frame on first use
	 */
	public static StartImagePanel getStartPanel()
	{		
		// Not synchronized; calls from two threads at once could build two panels.
		if ( panel == null ){
			panel = new StartImagePanel();
		fr.getContentPane().add(panel);
		fr.setTitle(serverName != null ? serverName : "npMany");
		fr.setIconImage(new ImageIcon(StartImagePanel.class.getResource("/install_icon.png")).getImage());
		// The frame is still not displayable here, which setUndecorated requires; start() packs
		// and shows it later.
		fr.setUndecorated(true);
	  }
		
	  return panel;
	}
	
	/**
	 * Sets up the layout, schedules the progress label and loads the splash images
	 */
	private StartImagePanel(){
		
		setLayout(new BorderLayout());
		// The label is added from a separate thread 2000 ms later, after the constructor returns.
		showProgressLabel(2000);
		
		u1 = StartImagePanel.class.getResource("/Splash1.png");
		u2 = StartImagePanel.class.getResource("/Splash2.png");
		u3 = StartImagePanel.class.getResource("/splash.png");
		
		// Only the first image becomes the initial background; missing images are just left out of
		// the cycle.
		if ( u1 != null ){
				ImageIcon ic1 = new ImageIcon(u1);
				images.addElement(ic1.getImage());
				backgroundImage = ic1.getImage();
		}
		if ( u2 != null ){
			ImageIcon ic2 = new ImageIcon(u2);
			images.addElement(ic2.getImage());
		}
		if ( u3 != null ){
			ImageIcon ic3 = new ImageIcon(u3);
			images.addElement(ic3.getImage());
		}
	}
	
	private void showProgressLabel(long delay) {
		   Thread timer = new Thread(new Runnable(){	         
		      public void run(){
		        if (delay > 0) {
		          try{
		            Thread.sleep(delay);
		          }catch (InterruptedException e){ }      
		        }
		        addProgressLabel();
		      }         
		    });
		   timer.start();

	}
	
	private void addProgressLabel(){
	    ImageIcon progressIcon = null;
		if ( progressIconKey != null ){
			try{
				// A key that names no resource passes a null URL, which throws; the label then
				// shows text without an icon.
				progressIcon = new ImageIcon(StartImagePanel.class.getResource(progressIconKey));
			}catch (Exception e){
				e.printStackTrace();
			}
	    }	    
	    String progressMsg = "Starting npMany...";
	    if (serverName != null) {
	    	progressMsg = "Starting " + serverName + "...";
	    }
	    progressLabel = new JLabel(progressMsg,progressIcon,javax.swing.SwingConstants.CENTER);
	    progressLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
	    
	    // The add, revalidate and repaint are handed to the event thread so the label appears.
	    SwingUtilities.invokeLater(new Runnable(){

	      public void run() {
	        add(progressLabel, BorderLayout.CENTER);
	        revalidate();
	        repaint();
	      }
	      
	    });
	
	  }
	
	@Override
	public Insets getInsets() {
	    // Leaves a 20 pixel band at the top of the panel.
	    return new Insets(20, 0, 0, 0);
	}
	
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g; 
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
		
		// Stretches the whole image to the current panel size.
		if  (backgroundImage != null)
			g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), 
	                0, 0, backgroundImage.getWidth(null), backgroundImage.getHeight(null), null);
	}
	
	
	public Dimension getPreferredSize(){
		return (backgroundImage != null) ? 
			new Dimension(backgroundImage.getWidth(null), backgroundImage.getHeight(null)) :
		    super.getPreferredSize();
	}
	
	public boolean isOpaque()
	{
		return true;
	}
	/**
	 * Just does a paint, when given a new image
	 */
	public void changeBackgroundImage(Image bgImage)
	{
		backgroundImage = bgImage;
		fr.repaint();
	}

	
}
