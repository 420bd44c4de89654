/*
 * Holds an event as a JSON object: the two-argument constructor keeps the given content and adds
 * an eventId field to it. If the content is null, it uses a new empty object instead. The a
 * methods pass the content out through the inherited c() call and replace it with the holder's b()
 * value.
 */
package com.qq.gdt.action.f.a;

import com.qq.gdt.action.d.a_2;
import com.qq.gdt.action.d.c;

import org.json.JSONException;
import org.json.JSONObject;

public class Event extends a_2
{
    private JSONObject content;

    public Event()
    {
    }

    public Event(int eventId, JSONObject content)
    {
        this.content = (content == null ? new JSONObject() : content);
        try
        {
            this.content.putOpt("eventId", eventId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public c a()
    {
        return c().a(this.content);
    }

    @Override
    public void a(c holder)
    {
        this.content = holder.b();
    }

    public JSONObject d()
    {
        return this.content;
    }

    @Override
    public String toString()
    {
        return "Event{content=" + this.content + "}";
    }
}
