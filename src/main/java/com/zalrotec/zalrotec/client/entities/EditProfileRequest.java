/*
 * Builds a multipart form body as a LinkedMultiValueMap in which each key maps to a one-element
 * list. Every constructor puts a profile or push settings, serialized to a JSON string, under
 * "profile". Two constructors also put a password request as JSON under "user", and two add
 * "fileName" and a FileSystemResource "file" only when filePath is non-null and non-empty. A
 * serialization failure is printed and swallowed, and the map keeps whatever parts were put before
 * it.
 */
package com.zalrotec.zalrotec.client.entities;

import java.util.Arrays;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;

public class EditProfileRequest extends LinkedMultiValueMap<String, Object> {

	private static final long serialVersionUID = -3950547357592404983L;
	
	public EditProfileRequest(UserProfileRequest userProfile, String fileName, String filePath){
		super();
		try {
			put("profile", Arrays.asList(new Object[]{new ObjectMapper().writeValueAsString(userProfile)}));
			// With an empty path such as "" no file parts are added, so fileName is dropped even
			// when it is given.
			if (filePath!=null && filePath.length()>0){
				put("fileName", Arrays.asList(new Object[]{fileName}));
				put("file", Arrays.asList(new Object[]{new FileSystemResource(filePath)}));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public EditProfileRequest(UserProfileRequest userProfile){
		super();
		try {
			put("profile", Arrays.asList(new Object[]{new ObjectMapper().writeValueAsString(userProfile)}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public EditProfileRequest(UserPushSettings pushSettings){
		super();
		try {
			// Push settings go under the same "profile" key that a full profile uses, so the
			// server gets them in the same part.
			put("profile", Arrays.asList(new Object[]{new ObjectMapper().writeValueAsString(pushSettings)}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public EditProfileRequest(UserProfileRequest profileRequest,
			ChangePasswordRequest passwordRequest, String fileName,
			String filePath) {
		super();
		try {
			ObjectMapper om = new ObjectMapper();
			put("profile", Arrays.asList(new Object[]{om.writeValueAsString(profileRequest)}));
			put("user", Arrays.asList(new Object[]{om.writeValueAsString(passwordRequest)}));
			if (filePath!=null && filePath.length()>0){
				put("fileName", Arrays.asList(new Object[]{fileName}));
				put("file", Arrays.asList(new Object[]{new FileSystemResource(filePath)}));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public EditProfileRequest(UserProfileRequest profileRequest,
			ChangePasswordRequest passwordRequest) {
		super();
		try {
			ObjectMapper om = new ObjectMapper();
			put("profile", Arrays.asList(new Object[]{om.writeValueAsString(profileRequest)}));
			put("user", Arrays.asList(new Object[]{om.writeValueAsString(passwordRequest)}));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
