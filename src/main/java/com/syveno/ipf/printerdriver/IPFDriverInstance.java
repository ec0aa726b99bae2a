/*
 * Discovers installed printer driver instances through the native bridge and keeps those whose
 * model name is a key of the supported-model map. Enumeration is a two-pass native query that
 * first gets a count and then fills descriptors, and the descriptors are released once their
 * strings are copied into immutable instances. The lookups by name and by host address each run a
 * fresh enumeration, so they reflect the drivers present at call time.
 */
package com.syveno.ipf.printerdriver;

import com.syveno.generic.library.api.LibraryProvider;
import com.syveno.generic.library.api.LibraryProviderException;
import com.syveno.ipf.printerdriver.jnaerated.PrinterDescriptor;
import com.sun.jna.ptr.IntByReference;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPFDriverInstance {

	/**
	 * Maps each driver-reported model name to the shorter model name compared against the back
	 * channel. Its keys filter the enumeration, and its pairs drive isConsistentIPFModel.
	 */
	final private static Map<String,String> SupportedIPFModelNames = new HashMap<>();
	static
	{
		SupportedIPFModelNames.put("Canon iPF830","iPF830");
		SupportedIPFModelNames.put("Canon iPF831","iPF831");
		SupportedIPFModelNames.put("Canon iPF840","iPF840");
		SupportedIPFModelNames.put("Canon iPF841","iPF841");
		SupportedIPFModelNames.put("Canon iPF850","iPF850");
		SupportedIPFModelNames.put("Canon iPF851","iPF851");
		SupportedIPFModelNames.put("Canon iPF770","iPF770");
		SupportedIPFModelNames.put("Canon iPF771","iPF771");
		SupportedIPFModelNames.put("Canon iPF780","iPF780");
		SupportedIPFModelNames.put("Canon iPF781","iPF781");
		SupportedIPFModelNames.put("Canon iPF785","iPF785");
		SupportedIPFModelNames.put("Canon iPF786","iPF786");
		SupportedIPFModelNames.put("Canon TX-3000","TX-3000");
		SupportedIPFModelNames.put("Canon TX-2000","TX-2000");
		SupportedIPFModelNames.put("Canon TX-4000","TX-4000");
		SupportedIPFModelNames.put("Canon TX-5300","TX-5300");
		SupportedIPFModelNames.put("Canon TX-5200","TX-5200");
		SupportedIPFModelNames.put("Canon TX-5400","TX-5400");
		SupportedIPFModelNames.put("Canon TX-3100","TX-3100");
		SupportedIPFModelNames.put("Canon TX-2100","TX-2100");
		SupportedIPFModelNames.put("Canon TX-4100","TX-4100");
		SupportedIPFModelNames.put("Canon TX-5210","TX-5210");
		SupportedIPFModelNames.put("Canon TX-5310","TX-5310");
		SupportedIPFModelNames.put("Canon TX-5410","TX-5410");
		SupportedIPFModelNames.put("Canon TZ-30000","TZ-30000");
		SupportedIPFModelNames.put("Canon TZ-5300","TZ-5300");
	}
	
	public static boolean isConsistentIPFModel(final String driverModelName, final String backChannelModelName) {
		// True only when the driver name is a key and its mapped value equals the back-channel
		// name exactly; a null or unknown driver name, or a null back-channel name, gives false.
		return SupportedIPFModelNames.containsKey(driverModelName) && SupportedIPFModelNames.get(driverModelName).equals(backChannelModelName);
	}
	
	public static List<IPFDriverInstance> enumerateIPFDriverInstance() {
		final List<IPFDriverInstance> result = new ArrayList<>();
		try {
			IPFDriverBridgeLibraryProxy driverBridgeProxy = LibraryProvider.getProvider().getLibraryInstance(IPFDriverBridgeLibraryProxy.class);
					
			// First pass: a null descriptor asks only for the count written into printerCount;
			// zero returns the empty list without allocating descriptors.
			IntByReference printerCount = new IntByReference(0);
			driverBridgeProxy.enumIPFPrinters(null, printerCount);
			if (printerCount.getValue() == 0)
				return result;

			PrinterDescriptor.ByReference printerDescrRef = new PrinterDescriptor.ByReference();

			// toArray lays out count descriptors in one contiguous native block starting at
			// printerDescrRef, so passing that reference lets the native side fill all of them.
			PrinterDescriptor[] printerInfos = (PrinterDescriptor[])printerDescrRef.toArray(printerCount.getValue());

			driverBridgeProxy.enumIPFPrinters(printerDescrRef, printerCount);

			int numberOfPrinters = printerCount.getValue();
			for (int i=0; i<numberOfPrinters; i++)
			{
				PrinterDescriptor printer = printerInfos[i];
				// Wide strings are copied into Java strings, so the instances stay valid after the
				// descriptors are released below.
				String modelName = printer.getPrinterModel().getWideString(0);
				if (SupportedIPFModelNames.keySet().contains(modelName))
				{
					String printerName = printer.getPrinterName().getWideString(0);
					String portName = printer.getPortName().getWideString(0);
					String hostName = printer.getHostName().getWideString(0);
						
					result.add(new IPFDriverInstance(printerName,portName,hostName,modelName));
				}
			}

			// Releases every descriptor in one call, including those skipped as unsupported
			// models.
			driverBridgeProxy.releasePrinterDescriptors(printerDescrRef,numberOfPrinters);
		} catch (LibraryProviderException ex) {
			// Turns the provider failure into an unchecked exception, so callers need not declare
			// it.
			throw new IllegalStateException("Could not initialise IPFDriverBridgeLibraryProxy!", ex);
		}

		return result;
	}

	public static List<IPFDriverInstance> findDriverInstancesMatchingHostAddress(InetAddress hostAddress) {
		List<IPFDriverInstance> result = new ArrayList<>();

		for (IPFDriverInstance driverInstance : enumerateIPFDriverInstance()) {
			// Resolved per instance; an empty or unresolvable host name gives null and that
			// instance is skipped. InetAddress.equals compares address bytes.
			InetAddress driverHostAddress = driverInstance.getHostAddress();
			if (null != driverHostAddress && driverHostAddress.equals(hostAddress))
				result.add(driverInstance);
		}

		return result;
	}
	
	public static IPFDriverInstance findDriverInstanceByName(
			String instanceName) {

		for (IPFDriverInstance driverInstance : enumerateIPFDriverInstance()) {
			// Exact, case-sensitive match; the first match in enumeration order wins, and null
			// means none matched.
			if (driverInstance.getPrinterName().equals(instanceName))
				return driverInstance;
		}
		
		return null;
	}


	
	
	private final String printerName;
	private final String portName;
	private final String hostName;
	private final String modelName;


	/**
	 * @return
	 *         null if the host name is empty or cannot be resolved
	 */
	private InetAddress getHostAddress() {
		InetAddress hostAddress = null;

		if (null != hostName && !hostName.isEmpty())
			try {
				// A literal IP address is parsed without a lookup, but a host name may trigger
				// name resolution, so this call can block.
				hostAddress = InetAddress.getByName(hostName);
			} catch (UnknownHostException e) {
			}

		return hostAddress;
	}
	
	public IPFDriverInstance(
			final String printerName, 
			final String portName, 
			final String hostName, 
			final String modelName) {
		this.printerName = printerName;
		this.portName = portName;
		this.hostName = hostName;
		this.modelName = modelName;
	}
	
	
	
	public String getPrinterName() {
		return printerName;
	}

	public String getPortName() {
		return portName;
	}

	public String getHostName() {
		return hostName;
	}

	public String getModelName() {
		return modelName;
	}

	@Override
	public String toString() {
		return "IPFDriverInstance [printer=" + printerName + ", port="
				+ portName + ", hostname=" + hostName
				+ ", model=" + modelName + "]";
	}
	
	
}
