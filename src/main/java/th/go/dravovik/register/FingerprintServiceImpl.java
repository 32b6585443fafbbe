/*
 * Exposes one fingerprint reader over HTTP as JSON and binary endpoints, using the DigitalPersona
 * OneTouch capture and enrollment classes. init registers listeners on a single capture object,
 * and no events arrive until selectDevice sets a reader serial number and starts capture. The
 * listener callbacks write the shared state: the latest image, the enroller's template, the last
 * event map, a static lift counter and a static capturing flag. The endpoints read that state.
 * getImage also hands the image out only once, and destroy stops capture.
 */
package th.go.dravovik.register;

import com.digitalpersona.onetouch.DPFPCaptureFeedback;
import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.capture.DPFPCapturePriority;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPImageQualityAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPImageQualityEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;
import com.digitalpersona.onetouch.processing.DPFPTemplateStatus;
import com.digitalpersona.onetouch.readers.DPFPReadersCollection;
import com.google.gson.Gson;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.imageio.ImageIO;

import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Lazy
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
@RestController
public class FingerprintServiceImpl {

	/**
	 * Both library objects are built as field initializers, so a failure in the library factories
	 * shows up as a failure to create this bean rather than later, during a request.
	 */
	private final DPFPCapture capturer = DPFPGlobal.getCaptureFactory().createCapture();
	private final DPFPEnrollment enroller = DPFPGlobal.getEnrollmentFactory().createEnrollment();
	/**
	 * Holds the description of the latest event; each listener overwrites it before passing it to
	 * updateEvent.
	 */
	private String statusFingerprint="";
	/**
	 * Latest captured image; it is null when none has arrived or when getImage has already handed
	 * it out.
	 */
	private final AtomicReference<Image> imageFingerprint = new AtomicReference<>();
	/**
	 * updateEvent replaces this map as a whole and never changes it after assigning it, so the
	 * lastStatus endpoint always serializes a complete event.
	 */
	private volatile Map mEvent = new HashMap<>();
	/**
	 * Counts finger lifts since the class loaded and is reported as state; a change between two
	 * polls means a finger was lifted in between.
	 */
	private static volatile int count=0;
	/**
	 * True from a finger touch until that finger is lifted.
	 */
	private static volatile boolean capturing = false;
	
	
	@PostConstruct
	public void init(){
		// Runs for each captured sample: publishes the image, extracts enrollment features and
		// rebuilds the template from this one sample.
		capturer.addDataListener(new DPFPDataAdapter() {
            public void dataAcquired(final DPFPDataEvent e) {
            	
            	statusFingerprint = "The fingerprint sample was captured.";
            	// The code for this event is the event object's hashCode, not a status constant,
            	// so only the description tells what kind of event it was.
            	updateEvent(e.hashCode(), statusFingerprint);
                imageFingerprint.set(DPFPGlobal.getSampleConversionFactory().createImage(e.getSample()));
                DPFPFeatureSet features = extractFeatures(e.getSample(), DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT);
                // Clearing first makes the template reflect only the current sample and discards
                // the one built from the previous sample.
                enroller.clear();
               
                // feed the same sample until the enrollment template is complete; a sample too poor
                // for features, one the enroller rejects or a failed template ends it
                while(features != null && enroller.getTemplateStatus() != DPFPTemplateStatus.TEMPLATE_STATUS_READY
                		&& enroller.getTemplateStatus() != DPFPTemplateStatus.TEMPLATE_STATUS_FAILED) {
                	try {
						enroller.addFeatures(features);
					} catch (DPFPImageQualityException e1) {
						e1.printStackTrace();
						break;
					}
				}
            	
            }
        });
		
		capturer.addReaderStatusListener(new DPFPReaderStatusAdapter() {
            public void readerConnected(final DPFPReaderStatusEvent e) {

            	statusFingerprint = "The fingerprint reader was connected.";
            	// Reader connect and disconnect events use the reader status value as the code.
            	updateEvent(e.getReaderStatus(), statusFingerprint);
            	
            	
            }

            public void readerDisconnected(final DPFPReaderStatusEvent e) {
            	statusFingerprint = "The fingerprint reader was disconnected.";
            	
            	updateEvent(e.getReaderStatus(), statusFingerprint);
            	
            	
            }
        });
		
		// Touch sets the loading flag and lift clears it and adds one to count; the state endpoint
		// serves both values.
		capturer.addSensorListener(new DPFPSensorAdapter() {
            public void fingerTouched(final DPFPSensorEvent e) {
            	statusFingerprint = "The fingerprint reader was touched.";
            	capturing = true;
            	updateEvent(e.getSensorStatus(), statusFingerprint);
            	
            	
            	
            }

            public void fingerGone(final DPFPSensorEvent e) {
            	statusFingerprint = "The finger was removed from the fingerprint reader.";
            	count++;
            	capturing = false;
            	updateEvent(e.getSensorStatus(), statusFingerprint);
            	
            	
            }
        });
		
		capturer.addImageQualityListener(new DPFPImageQualityAdapter() {
            public void onImageQuality(final DPFPImageQualityEvent e) {
	            // Only the good feedback value gives the good message; every other feedback value
	            // is reported as poor, with the feedback's hashCode as the code.
	            if (e.getFeedback().equals(DPFPCaptureFeedback.CAPTURE_FEEDBACK_GOOD)){
	            	statusFingerprint = "The quality of the fingerprint sample is good.";
	            	updateEvent(e.getFeedback().hashCode(), statusFingerprint);
	            	
	            
	            }
	            else{
	            	statusFingerprint = "The quality of the fingerprint sample is poor.";
	            	updateEvent(e.getFeedback().hashCode(), statusFingerprint);
	            	
	        
	            }
            }
        });
		
	}
	
	
	
	// a stopped service leaves the reader to the next one that selects it
	@PreDestroy
	public void destroy(){
		capturer.stopCapture();
	}
	
	@RequestMapping("/v1/fingerprint/state")
	public String getState() {
		// After three finger lifts with no finger on the sensor, this answers
		// {"state":3,"loading":false}.
		Map m = new HashMap<>();
		
		m.put("state", count);
		m.put("loading", capturing);
		
		return new Gson().toJson(m);
		
	}
	@RequestMapping("/v1/fingerprint/capturing")
	public String checkCapturing() {
		// Serves the same loading flag as getState, without the counter.
		Map m = new HashMap<>();
		
		m.put("loading", capturing);
		
		return new Gson().toJson(m);
		
	}
	
	@RequestMapping(value = "/v1/fingerprint/fingerprint-image.bmp", produces = "image/bmp")
	public ResponseEntity<byte[]> getImageAsResponseEntity() throws IOException {
	    HttpHeaders headers = new HttpHeaders();
	    headers.add("Content-Type", "image/bmp");
	    
	    Image image = imageFingerprint.get();
	    if (image == null) {
	    	return new ResponseEntity<byte[]>(headers, HttpStatus.NOT_FOUND);
	    }
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    // The library image is converted first because ImageIO.write accepts only a RenderedImage,
	    // which a plain java.awt.Image is not.
	    ImageIO.write(toBufferedImage(image), "bmp", baos);
	    
	    byte[] media = baos.toByteArray();
	    
	    return new ResponseEntity<byte[]>(media, headers, HttpStatus.OK);
	}
	
	@RequestMapping("/v1/fingerprint/image")
	public String getImage() throws IOException  {
		Map m = new HashMap<>();
		
		Image image = imageFingerprint.get();
		if(image != null){
			ByteArrayOutputStream original = new ByteArrayOutputStream();
			ByteArrayOutputStream preview = new ByteArrayOutputStream();
		    ImageIO.write(toBufferedImage(image), "bmp", original);
		    // Each format gets its own stream; toBufferedImage returns the same object both times
		    // when the image is already a BufferedImage.
		    ImageIO.write(toBufferedImage(image), "jpg", preview);
		    
		   
		    byte[] media_original = original.toByteArray();
		    byte[] media_preview = preview.toByteArray();
			
			String media_preview_encode = Base64.getEncoder().encodeToString(media_preview);
			String media_original_encode = Base64.getEncoder().encodeToString(media_original);
			
			String image_preview = "data:image/jpg;base64,"+media_preview_encode ;
			String image_original = "data:image/bmp;base64,"+media_original_encode ;
			m.put("status", "OK");
			m.put("image_preview", image_preview);
			m.put("image_original", image_original);
			// a newer capture that came in meanwhile stays
			imageFingerprint.compareAndSet(image, null);
			
			
			
		}else{
			// Status NO with placeholder strings covers two cases: nothing has been captured yet,
			// or the capture was already handed out.
			m.put("status", "NO");
			m.put("image_preview", "NO_IMAGE");
			m.put("image_original", "NO_IMAGE");
		}
		
		
		return new Gson().toJson(m);
		
	}
	
	@RequestMapping(value = "/v1/fingerprint/fingerprint-template.fpt",produces = MediaType.APPLICATION_OCTET_STREAM_VALUE ) 
	public ResponseEntity<byte[]> getTemplateAsResponseEntity() {
	    HttpHeaders headers = new HttpHeaders();
	    headers.add("Content-Type", "application/octet-stream");
	    // A null template yields 404; otherwise the serialized template bytes are sent as an octet
	    // stream.
	    DPFPTemplate template = enroller.getTemplate();
	    if (template == null) {
	    	return new ResponseEntity<byte[]>(headers, HttpStatus.NOT_FOUND);
	    }
	    return new ResponseEntity<byte[]>(template.serialize(), headers, HttpStatus.OK);
	}
	
	
	@RequestMapping("/v1/fingerprint/checkChannelList")
	String check()  {
				
		
		Map m = new HashMap<>();
		DPFPReadersCollection readers = DPFPGlobal.getReadersFactory().getReaders();
		
		// Y when the library reports at least one reader, N when it reports none or returns no
		// collection.
		if(readers != null && readers.size() != 0){
			
			m.put("result", "Y");
			
		}else{
			
			m.put("result", "N");
		}
		 
		return new Gson().toJson(m);
	}
	
	@RequestMapping("/v1/fingerprint/deviceList")
	String getDeviceList() {
		DPFPReadersCollection readers = DPFPGlobal.getReadersFactory().getReaders();
		// A null collection leaves the map empty, so the answer is {}; otherwise Gson serializes
		// the collection itself next to the result.
		Map m = new HashMap();
		if(readers != null){
			if(readers.size() > 0){
				m.put("result", "ok");
				m.put("deviceList", readers);
			}else{
				
				m.put("result", "error");
			}
		}

		return new Gson().toJson(m);
		
	}
	
	@RequestMapping("/v1/fingerprint/lastStatus")
	String statusFingerprint() {
	
		return new Gson().toJson(mEvent);
	}
	
	@RequestMapping("/v1/fingerprint/selectDevice")
	String selectDevice(@RequestParam(value = "SerialNumber", required = true) String serialNumber) {
		// Any running capture is stopped first, so each call ends with capture started again for
		// the given serial number.
		capturer.stopCapture();
		// The serial number is wrapped in braces, so ABC becomes {ABC}.
		capturer.setReaderSerialNumber("{"+serialNumber+"}");
		capturer.setPriority(DPFPCapturePriority.CAPTURE_PRIORITY_LOW);

		if(!capturer.isStarted()){
			capturer.startCapture();
			
		}
		Map m = new HashMap();
		// The response reports whether capture is running, together with the capture object as
		// Gson serializes it.
		m.put("isStarted", capturer.isStarted());
		m.put("result", capturer);
		return new Gson().toJson(m);
		
	}
	
	/**
	 * Uses a new extractor for each call. A quality exception becomes null, and that null stops
	 * the enrollment loop before it adds anything.
	 */
	public DPFPFeatureSet extractFeatures(final DPFPSample sample, final DPFPDataPurpose purpose) {
        final DPFPFeatureExtraction extractor = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
        try {
        	
            return extractor.createFeatureSet(sample, purpose);
        } catch (DPFPImageQualityException e) {
            return null;
        }
    }
	
	/**
	 * Draws a non-buffered image into a new ARGB image of the same size. The image must be fully
	 * loaded, because a width or height of -1 makes the BufferedImage constructor throw.
	 */
	public BufferedImage toBufferedImage(Image img)
	{
	    // An image that is already a BufferedImage is returned as it is, without copying.
	    if (img instanceof BufferedImage)
	    {
	        return (BufferedImage) img;
	    }

	    // Create a buffered image with transparency
	    BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);

	    // Draw the image on to the buffered image
	    Graphics2D bGr = bimage.createGraphics();
	    bGr.drawImage(img, 0, 0, null);
	    // Disposing releases the graphics context; the drawn pixels stay in bimage.
	    bGr.dispose();

	    // Return the buffered image
	    return bimage;
	}
	
	/**
	 * Builds a fresh map with Code, description and the current timeStamp, then swaps it into
	 * mEvent in one assignment so readers never see a half-built event. It also prints the event
	 * to standard output.
	 */
	public void updateEvent(int code, String description){
		Map event = new HashMap<>();
		event.put("Code", code);
		event.put("description", description);
		event.put("timeStamp", new Timestamp(new Date().getTime()));
		mEvent = event;
		
		System.out.println(mEvent);
		
		
	}
	
	
	
}
